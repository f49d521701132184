/*
 * Lets the user pick an image and preview it blurred by radius and sampling sliders. Picking only
 * stores the returned uri. Each time either slider is released, Glide decodes a blurred bitmap
 * using both sliders' current values. A generation counter means only the newest request's bitmap
 * is shown, and a separate listener handles the save button.
 */
package ink.trantor.coneplayer.widget.blur

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.slider.Slider
import animation2.resolveThemeColor
import listener.SaveImageClickListener
import transformation.BlurTransformation
import databinding.ActivityBlurBinding
import base.BaseActivity
import ink.trantor.coneplayer.AlbumArtLoader
import ink.trantor.coneplayer.R

class BlurActivity : BaseActivity() {
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    lateinit var binding: ActivityBlurBinding
    /**
     * Null until a pick succeeds; while it is null, applyBlur does nothing.
     */
    var imageUri: Uri? = null
    /**
     * Incremented for each blur request; a result is shown only if its captured number still
     * equals this.
     */
    private var blurGeneration = 0
    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; a cancelled pick keeps the previous uri.
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) imageUri = result.data?.data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlurBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AlbumArtLoader.setStatusBarColor(this,resolveThemeColor(R.attr.colorOnSurface))

        binding.btnImportImage.setOnClickListener {
            imagePickerLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
            })
        }

        binding.btnSaveImage.setOnClickListener(SaveImageClickListener(this, 3))

        // Blurring runs on release, not on every change, so a drag triggers one decode instead of
        // one per step.
        binding.radiusSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {}

            override fun onStopTrackingTouch(slider: Slider) {
                applyBlur(
                    binding.radiusSlider.value.toInt(),
                    binding.simplingSlider.value.toInt()
                )
            }
        })

        binding.simplingSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {}

            override fun onStopTrackingTouch(slider: Slider) {
                applyBlur(
                    binding.radiusSlider.value.toInt(),
                    binding.simplingSlider.value.toInt()
                )
            }
        })

        // The labels update on every change, including during drags, while the image waits for
        // release.
        binding.radiusSlider.addOnChangeListener(object : Slider.OnChangeListener {
            override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
                binding.radiusValue.text = "radius: ${value.toInt()}"
            }
        })

        binding.simplingSlider.addOnChangeListener(object : Slider.OnChangeListener {
            override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
                binding.simplingValue.text = "simpling: ${value.toInt()}"
            }
        })
    }

    /**
     * Example: three quick releases make requests 1, 2 and 3; if request 2 finishes after request
     * 3, its bitmap is dropped because blurGeneration is already 3.
     */
    fun applyBlur(radius: Int, sampling: Int) {
        imageUri?.let { uri ->
            val generation = ++blurGeneration
            Glide.with(this)
                .asBitmap()
                .load(uri)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(radius, sampling)))
                .placeholder(R.drawable.album_default)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        if (generation == blurGeneration) binding.image.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // A failed load leaves the previously shown image in place.
                    override fun onLoadFailed(errorDrawable: Drawable?) {}
                })
        }
    }
}
