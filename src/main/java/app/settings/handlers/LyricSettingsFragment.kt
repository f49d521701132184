/*
 * Builds a bottom-sheet panel of lyric settings in three steps: setupContent inflates the layout
 * and creates the SettingsBinding, initData subscribes view-model values to widgets, and initViews
 * wires widget changes back to the view model and to AppSettings. The SettingsViewModel comes from
 * activityViewModels, so it is the same activity-scoped instance that any other fragment of that
 * activity gets the same way. binding is lateinit, so setupContent must run before initData or
 * initViews, or their first access throws UninitializedPropertyAccessException. Most callbacks are
 * separate classes handed this fragment, and FunctionObserver adapts plain lambdas to LiveData
 * observers.
 */
package app.settings.handlers

import android.os.Build
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import animation2.disable
import animation2.enable
import animation2.hide
import animation2.setSquircleOutline
import app.audio.query2.ArtistDeleteFunction
import app.audio.query2.ArtistLookupFunction
import app.image.configureClick
import app.pro.ActiveCodeVerifier
import app.ui.BindingCallback
import app.ui.SearchClearOrToggleHandler
import app.ui.binding.SettingsBinding
import app.ui.sort.observeLanguageChanges
import app.viewmodel.DialogAction
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ObserverAdapter
import ink.trantor.coneplayer.getFormattedString
import ink.trantor.coneplayer.getStringById

class LyricSettingsFragment : BottomSheetBaseFragment() {

    /**
     * An empty title goes with shouldShowHeader returning false, so the base sheet is asked to
     * draw no header.
     */
    override fun getTitle(): String = ""

    override fun shouldShowHeader(): Boolean = false

    val viewModel: SettingsViewModel by activityViewModels()
    lateinit var binding: SettingsBinding

    override fun initData() {
        // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and never writes into a binding from an earlier view.
        viewModel.lyricCenter.observe(viewLifecycleOwner, FunctionObserver { binding.equalizerSwitch.isChecked = it })
        viewModel.lrcOffsetOrArtistSplit.observe(viewLifecycleOwner, FunctionObserver(BindingUpdateFunction(this, 0)))
        viewModel.lyricBlur.observe(viewLifecycleOwner, FunctionObserver(SettingToggleBinderG(this)))
        viewModel.lyricFontSize.observe(viewLifecycleOwner, FunctionObserver(BindingCallback(this, 1)))
        viewModel.lyricFontWeight.observe(viewLifecycleOwner, FunctionObserver(SliderValueBinder(this)))
        viewModel.lyricVerticalSpacing.observe(viewLifecycleOwner, ObserverAdapter(ArtistLookupFunction(this, 1)))
        viewModel.fontScale.observe(viewLifecycleOwner, FunctionObserver(ScaleValueLabelUpdate(this)))
        viewModel.lyricHitLineScale.observe(viewLifecycleOwner, FunctionObserver(SliderValueBinderTwo(this)))
        viewModel.httpValue.observe(viewLifecycleOwner, FunctionObserver(SwitchBinder(this)))
        viewModel.settingsMapper.observe(viewLifecycleOwner, FunctionObserver(SliderValueBinderThree(this)))
        viewModel.flymeLyric.observe(viewLifecycleOwner, FunctionObserver(SearchClearOrToggleHandler(this, 1)))
        viewModel.configSelector.observe(viewLifecycleOwner, FunctionObserver<String> { observeLanguageChanges(it) })
        viewModel.mediaSessionLyric.observe(viewLifecycleOwner, FunctionObserver(ShuffleSwitchSetter(this)))
        viewModel.useExternalLyric.observe(viewLifecycleOwner, FunctionObserver(SurroundSwitchSetter(this)))
        viewModel.yearOrSuperLyric.observe(viewLifecycleOwner, FunctionObserver(MultiBindingAction(this, 0)))
        // A CompoundButton calls its checked-change listener whenever setChecked actually changes
        // the state, so values pushed from these observers also reach the listeners attached in
        // initViews.
        viewModel.artistCount.observe(viewLifecycleOwner, FunctionObserver { binding.monoSwitch.isChecked = it })
        viewModel.artistList.observe(viewLifecycleOwner, FunctionObserver(SettingToggleBinderD(this)))
        viewModel.lyricTag.observe(viewLifecycleOwner, FunctionObserver(SettingToggleBinderB(this)))
        viewModel.encoderTag.observe(viewLifecycleOwner, ObserverAdapter(ArtistDeleteFunction(this, 1)))
        viewModel.titleOrLyric.observe(viewLifecycleOwner, FunctionObserver(SettingToggleBinderE(this)))
    }

    override fun initViews() {
        binding.equalizerRow.setSquircleOutline(AppSettings.globalCornerRadius)
        binding.reverbRow.setSquircleOutline(AppSettings.globalCornerRadius)

        binding.equalizerSwitch.setOnCheckedChangeListener(ToggleSettingListener(this))

        // The formatter returns an empty string for every value, so the slider's floating label
        // shows no text; value changes are still handled by LrcOffsetSliderListener.
        binding.surroundSlider.setLabelFormatter {
            return@setLabelFormatter ""
        }

        binding.surroundSlider.addOnChangeListener(LrcOffsetSliderListener(this))

        binding.crossfadeSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.updateSettings(LyricBlurAction(checked))
        }

        // Each label is filled from its slider's current value before the listener is added, so
        // the text is right before the first drag; toInt truncates toward zero, so 12.7 shows as
        // 12.
        binding.bassLabel.text = getFormattedString(2131952086, binding.volumeSlider.value.toInt())
        binding.volumeSlider.addOnChangeListener(SliderValueListener(this))

        binding.balanceLabel.text = getFormattedString(2131952078, binding.balanceSlider.value.toInt())
        binding.balanceSlider.addOnChangeListener(SliderLabelListener(this))

        binding.pitchLabel.text = getFormattedString(2131952082, binding.loudnessSlider.value.toInt())
        binding.loudnessSlider.addOnChangeListener(SliderTextListener(this))

        binding.reverbLabel.text = getFormattedString(2131952081, binding.reverbSlider.value.toInt())
        binding.reverbSlider.addOnChangeListener(SliderCaptionListener(this))

        binding.speedLabel.text = getFormattedString(2131952075, binding.speedSlider.value.toInt())
        binding.speedSlider.addOnChangeListener(SliderChangeListener(this))

        binding.normalizeSwitch.setOnCheckedChangeListener(AppearanceToggleForwarder(this))

        binding.volumeLabel.text = getFormattedString(2131952074, binding.pitchSlider.value.toInt())
        binding.pitchSlider.addOnChangeListener(SliderValueListener3(this))

        binding.bassBoostSwitch.setOnCheckedChangeListener(FragmentSwitchListener4(this))

        // Not offered before Android 10
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            binding.bassRow.hide()
        }

        binding.loudnessSwitch.setOnCheckedChangeListener(FragmentSwitchListener3(this))

        // The checked state is set while no listener is attached yet, so loading the stored value
        // does not fire DebugSwitchListener.
        binding.skipSilenceSwitch.isChecked = AppSettings.hideLyricExtraInfo.value
        binding.skipSilenceSwitch.setOnCheckedChangeListener(DebugSwitchListener())

        binding.shuffleSwitch.setOnCheckedChangeListener(FragmentSwitchListener5(this))
        binding.surroundSwitch.setOnCheckedChangeListener(FragmentSwitchListener(this))
        binding.lockSwitch.setOnCheckedChangeListener(FragmentSwitchListener6(this))

        configureClick(binding.helpIcon, DialogAction(this, 1))
        configureClick(binding.infoIcon, ClickConfigurer(this))

        binding.monoSwitch.setOnCheckedChangeListener(HeaderCheckListener(this))
        binding.stereoSwitch.setOnCheckedChangeListener(ViewModelCheckListener(this))
        binding.autoPlaySwitch.setOnCheckedChangeListener(SecondaryCheckListener(this))
        binding.repeatSwitch.setOnCheckedChangeListener(FragmentSwitchListener2(this))

        // hasCode decides two things together: whether gaplessSwitch is enabled and which of the
        // two title strings the section shows.
        val hasCode = ActiveCodeVerifier.isActiveCodeValid()
        when {
            hasCode -> {
                enable(binding.gaplessSwitch)
                binding.sectionTitle.text = getStringById(2131952043)
            }
            else -> {
                disable(binding.gaplessSwitch)
                binding.sectionTitle.text = getStringById(2131952044)
            }
        }

        // The listener is attached in both branches, so it is present even when the switch was
        // disabled above.
        binding.gaplessSwitch.setOnCheckedChangeListener(ToggleForwarder(this))
    }

    override fun setupContent(content: FrameLayout) {
        // Passing false for attachToRoot gives the view layout params from content without
        // attaching it, so addView adds it exactly once.
        val view = layoutInflater.inflate(2131493152, content, false)
        content.addView(view)

        // This assignment is what initData and initViews depend on; it binds to the inflated view,
        // not to content.
        binding = SettingsBinding.bind(view)
    }

    /**
     * Wraps a function as a LiveData Observer, calling it with each new value; two wrappers are
     * equal exactly when their wrapped functions are equal, and hashCode follows the same function
     * so equal wrappers hash alike.
     */
    class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean =
            other is FunctionObserver<*> && function == other.function

        override fun hashCode(): Int = function.hashCode()
    }
}
