/*
 * Shows a full-height bottom sheet with three remotely loaded images and their click listeners.
 * setupContent inflates the layout and fills binding. initViews starts three Glide loads and
 * attaches listeners through binding. Each load hands its bitmap to a target that reads binding
 * only when the bitmap arrives. So both the images and the listeners rely on binding being set;
 * while it is null, the ?. calls skip them.
 */
package ui.about

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.talreria.AlipayShareListener
import app.talreria.WeChatShareListener
import app.settings.handlers.BottomSheetBaseFragment
import app.ui.binding.BannerBinding
import app.ui.home.ActionClickListener
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R

class BannerFragment : BottomSheetBaseFragment() {
    companion object {
        val TAG: String = BannerFragment::class.java.simpleName
    }

    /**
     * Null until setupContent has run; every reader goes through ?. and skips its work while it is
     * null.
     */
    var binding: BannerBinding? = null

    /**
     * The targets write to different views: the first load goes to seeApi, the second to
     * coverImage and the third to avatarImage.
     */
    override fun initViews() {
        Glide.with(requireContext())
            .asBitmap()
            .load("https://media.example/app/1ED510337BBC45C54F993CAA4C16E40.png")
            .placeholder(R.drawable.coneplayer)
            .into(PosterImageTarget(this))

        Glide.with(requireContext())
            .asBitmap()
            .load("https://media.example/app/B37334D09F0C0E0E8EFAD3676E64919.jpg")
            .placeholder(R.drawable.coneplayer)
            .into(CoverImageTarget(this))

        Glide.with(requireContext())
            .asBitmap()
            .load("https://media.example/app/SCR-20260122-tfmw.png")
            .placeholder(R.drawable.coneplayer)
            .into(ThumbImageTarget(this))

        // These are the same views that receive the loaded images, so each image is also a button.
        binding?.seeApi?.setOnClickListener(WeChatShareListener(this, 1))

        binding?.coverImage?.setOnClickListener(AlipayShareListener(this, 1))

        binding?.avatarImage?.setOnClickListener(ActionClickListener(this, 2))
    }

    override fun getTitle(): String = MyApplication.GlobalPrefs.getInstance().getString(R.string.main_banner)

    override fun usesFullHeight() = true

    override fun initData() {

    }

    override fun setupContent(container: FrameLayout) {
        // Inflating with attachToRoot false and then calling addView adds the root once, with
        // layout params taken from container.
        with(LayoutInflater.from(requireContext()).inflate(R.layout.fragment_banner, container, false)) {
            container.addView(this)

            // Each missing id throws a NullPointerException naming the resource, so a layout that
            // lacks one fails here rather than on a later click.
            binding = with (this) {
                BannerBinding(
                    this as ConstraintLayout,
                    ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.coverImage) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.coverImage)}"),
                    ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.avatarImage) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.avatarImage)}"),
                    run {
                        // the text view is only required to exist, the binding does not keep it
                        ViewBindings.findChildViewById<MaterialTextView>(this, R.id.songTextView) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.songTextView)}")
                        // The run block yields seeApi as BannerBinding's fourth argument.
                        ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.seeApi) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.seeApi)}")
                    }
                )
            }
        }
    }
}
