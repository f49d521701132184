/*
 * Bottom sheet that edits the skip-intro and skip-outro times for the current media item.
 * setupContent inflates the content, checks every required view and builds the binding. initViews
 * labels the two match radios with the parent path of the item's data path and its album, then
 * wires SleepTimerClickListener. initData reads the stored SkipConfigs on IO and preloads the
 * sliders from the first one matching either key. Both init methods read binding, so setupContent
 * must have run before them.
 */
package app.ui.sleeptimer

import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.image.UriUtils
import app.image.launchOnIo
import app.player.getAlbum
import app.player.getDataPath
import app.settings.handlers.BottomSheetBaseFragment
import app.ui.binding.SkipConfigBinding
import app.viewmodel.PlaybackViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getFormattedString
import ink.trantor.coneplayer.getStringById

class SleepTimerFragment : BottomSheetBaseFragment() {
    /**
     * Assigned only in setupContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SkipConfigBinding
    /**
     * Activity-scoped, so it is the same PlaybackViewModel instance that other fragments of the
     * host activity get.
     */
    val viewModel: PlaybackViewModel by activityViewModels()
    override fun initData() {
        launchOnIo(this) {
            val skipConfigs = MyApplication.instance.skipConfigDao.getAll()
            // With no current item nothing is loaded, and the sliders keep their values.
            val currentItem = viewModel.currentMediaItem.value ?: return@launchOnIo
            val album = currentItem.getAlbum()
            val primaryKey = UriUtils.parentPath(currentItem.getDataPath())
            val secondaryKey = album
            // Type 0 matches the path key and type 1 matches the album, as in the click listener.
            // The first stored config matching either wins, so list order decides when both exist.
            val config = skipConfigs.firstOrNull {
                it.matchType == 0 && it.targetKey == primaryKey ||
                        it.matchType == 1 && it.targetKey == secondaryKey
            }
            if (config != null) {
                // Converts stored milliseconds back to slider seconds, so 12000 becomes 12.0.
                binding.skipIntroSlider.value = config.skipIntro / 1000f
                binding.skipOutroSlider.value = config.skipOutro / 1000f
            }
        }
    }
    override fun initViews() {
        // Without a current item the radios stay unlabelled and the confirm button gets no
        // listener.
        val currentItem = viewModel.currentMediaItem.value ?: return
        val album = currentItem.getAlbum()
        val primaryKey = UriUtils.parentPath(currentItem.getDataPath())
        val secondaryKey = album
        // secondaryRadio shows the path key and is checked by default, which
        // SleepTimerClickListener maps to type 0.
        binding.secondaryRadio.text = getFormattedString(2131952116, primaryKey)
        binding.secondaryRadio.isChecked = true
        binding.primaryRadio.text = getFormattedString(2131952115, secondaryKey)
        binding.confirmButton.setOnClickListener(
            SleepTimerClickListener(this, primaryKey, secondaryKey)
        )
    }
    override fun setupContent(layout: FrameLayout) {
        val inflater = layoutInflater
        // Inflating with attachToRoot false lets addView on the next line do the attaching.
        val contentView: View = inflater.inflate(2131493155, layout, false)
        layout.addView(contentView)
        // Each lookup fails fast with the resource name of the missing id.
        val primaryRadio = contentView.findViewById<MaterialRadioButton>(R.id.primaryRadio)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.primaryRadio)))
        val confirmButton = contentView.findViewById<MaterialButton>(R.id.confirmButton)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.confirmButton)))
        val secondaryRadio = contentView.findViewById<MaterialRadioButton>(R.id.secondaryRadio)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.secondaryRadio)))
        val skipIntroSlider = contentView.findViewById<Slider>(R.id.skipIntroSlider)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.skipIntroSlider)))
        // The two labels are only checked for presence; the binding does not keep them.
        contentView.findViewById<MaterialTextView>(R.id.skipIntroLabel)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.skipIntroLabel)))
        val matchTypeGroup = contentView.findViewById<RadioGroup>(R.id.matchTypeGroup)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.matchTypeGroup)))
        contentView.findViewById<MaterialTextView>(R.id.skipOutroLabel)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.skipOutroLabel)))
        val skipOutroSlider = contentView.findViewById<Slider>(R.id.skipOutroSlider)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.skipOutroSlider)))
        // The root view must be a ConstraintLayout, or the cast throws ClassCastException.
        binding = SkipConfigBinding(contentView as ConstraintLayout, primaryRadio, confirmButton, secondaryRadio, skipIntroSlider, matchTypeGroup, skipOutroSlider)
    }
    override fun getTitle(): String = getStringById(2131952477)
}
