package app.settings.handlers

import android.os.Build
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import animation2.disable
import animation2.enable
import animation2.hide
import animation2.setSquircleOutline
import app.image.configureClick
import app.pro.ActiveCodeVerifier
import app.ui.binding.SettingsBinding
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.getFormattedString
import ink.trantor.coneplayer.getStringById

class LyricSettingsFragment : BottomSheetBaseFragment() {

    override fun getTitle(): String = ""

    override fun shouldShowHeader(): Boolean = false

    val viewModel: SettingsViewModel by activityViewModels()
    lateinit var binding: SettingsBinding

    override fun initData() {
        // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and never writes into a binding from an earlier view. A null swipeGesture
        // leaves the switch as it is.
        viewModel.lyricSettingsState.observe(viewLifecycleOwner, FunctionObserver { state ->
            state.swipeGesture.let { switch ->
                binding.lockSwitch.isChecked = (switch ?: return@let)
            }
        })
        viewModel.lyricStyleState.observe(viewLifecycleOwner, FunctionObserver { state ->
            state.sourceSpinner?.let { value ->
                binding.volumeSlider.value = value
            }
        })
        viewModel.titleState.observe(viewLifecycleOwner, FunctionObserver { state ->
            if (!state.themeChanged) return@FunctionObserver
            val mainActivity = mainActivity ?: return@FunctionObserver
            // The settings screen and mini player are only refreshed when attemptThemeChange
            // reports true.
            if (mainActivity.attemptThemeChange(state.themeChangedWithRestart)) {
                mainActivity.viewModel.openSettingsScreen()
                mainActivity.viewModel.refreshMiniPlayer()
            }
        })
        viewModel.lyricFontState.observe(viewLifecycleOwner, FunctionObserver { state ->
            state.lyricSwitch?.let(binding.stereoSwitch::setChecked)
        })
        viewModel.artistLookupState.observe(viewLifecycleOwner, FunctionObserver { state ->
            val mainActivity = mainActivity ?: return@FunctionObserver
            // Both flags lead to recreate(); if both are true, recreate() is called twice.
            if (state.restartActivity) mainActivity.recreate()
            if (state.recreateActivity) mainActivity.recreate()
        })
        viewModel.fontScale.observe(viewLifecycleOwner, FunctionObserver { value ->
            binding.balanceSlider.value = value
        })
        viewModel.lyricTextState.observe(viewLifecycleOwner, FunctionObserver { state ->
            state.lyricSwitch?.let(binding.reverbSwitch::setChecked)
        })
        viewModel.switchState.observe(viewLifecycleOwner, FunctionObserver { state ->
            state.repeatSwitch?.let(binding.shuffleSwitch::setChecked)
        })
        viewModel.sliderState.observe(viewLifecycleOwner, FunctionObserver { state ->
            binding.surroundSlider.isEnabled = state.enabled
        })
        viewModel.artistDeleteState.observe(viewLifecycleOwner, FunctionObserver { state ->
            when {
                state.isCode -> binding.autoPlaySwitch.isVisible = false
                else -> binding.autoPlaySwitch.isVisible = true
            }
        })
        // shuffleSwitch is also set from switchState; whichever emits last decides its state.
        viewModel.searchState.observe(viewLifecycleOwner, FunctionObserver { state ->
            state.themeChanged?.let(binding.shuffleSwitch::setChecked)
        })
        viewModel.audioState.observe(viewLifecycleOwner, FunctionObserver { state ->
            if (!state.trackReceived) return@FunctionObserver
            binding.repeatSwitch.isVisible = state.pendingAction != null
        })
        viewModel.actionState.observe(viewLifecycleOwner, FunctionObserver { state ->
            state.artistTrackFragment?.let(binding.normalizeSwitch::setChecked)
        })
        viewModel.toggleState.observe(viewLifecycleOwner, FunctionObserver { state ->
            state.themeChanged?.let(binding.monoSwitch::setChecked)
        })
        viewModel.secondaryToggleState.observe(viewLifecycleOwner, FunctionObserver { state ->
            state.themeChanged?.let(binding.skipSilenceSwitch::setChecked)
        })
        viewModel.multiState.observe(viewLifecycleOwner, FunctionObserver { state ->
            state.themeChanged?.let(binding.bassBoostSwitch::setChecked)
        })
        viewModel.balanceState.observe(viewLifecycleOwner, FunctionObserver { state ->
            binding.karaokeRiseSwitch.alpha = state.settingsList
        })
        viewModel.settingState.observe(viewLifecycleOwner, FunctionObserver { state ->
            state.handlerManager?.let(binding.loudnessSwitch::setChecked)
        })
        viewModel.bindingState.observe(viewLifecycleOwner, FunctionObserver { state ->
            state.sleepFragment?.let(binding.bassSwitch::setChecked)
        })
        viewModel.toggleBinderState.observe(viewLifecycleOwner, FunctionObserver { state ->
            state.sleepFragment?.let(binding.surroundSwitch::setChecked)
        })
    }

    override fun initViews() {
        binding.lyricSettingContainer.setSquircleOutline(AppSettings.globalCornerRadius)
        binding.lyricStyleContainer.setSquircleOutline(AppSettings.globalCornerRadius)

        binding.equalizerSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.toggleEqualizer(checked)
        }

        // An empty label means the slider's value popup shows no text.
        binding.surroundSlider.setLabelFormatter {
            return@setLabelFormatter ""
        }

        binding.surroundSlider.addOnChangeListener { _, value, _ ->
            viewModel.setSurroundLevel(value.toInt())
        }

        binding.crossfadeSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.toggleCrossfade(checked)
        }

        // The label is filled from the slider's current value here because the change listener
        // only runs on later changes. The other slider labels below follow the same pattern.
        binding.bassLabel.text = getFormattedString(2131952086, binding.volumeSlider.value.toInt())

        binding.volumeSlider.addOnChangeListener { _, value, _ ->
            val steps = value.toInt()

            binding.bassLabel.text = getFormattedString(2131952086, steps)
            viewModel.setBassLevel(steps)
        }

        binding.balanceLabel.text = getFormattedString(2131952078, binding.balanceSlider.value.toInt())

        binding.balanceSlider.addOnChangeListener { _, value, _ ->
            val steps = value.toInt()

            binding.balanceLabel.text = getFormattedString(2131952078, steps)
            viewModel.setBalance(steps)
        }

        binding.pitchLabel.text = getFormattedString(2131952082, binding.loudnessSlider.value.toInt())

        binding.loudnessSlider.addOnChangeListener { _, value, _ ->
            val steps = value.toInt()

            binding.pitchLabel.text = getFormattedString(2131952082, steps)
            viewModel.setLoudness(steps)
        }

        binding.reverbLabel.text = getFormattedString(2131952081, binding.reverbSlider.value.toInt())

        binding.reverbSlider.addOnChangeListener { _, value, _ ->
            val steps = value.toInt()

            binding.reverbLabel.text = getFormattedString(2131952081, steps)
            viewModel.setReverb(steps)
        }

        binding.speedLabel.text = getFormattedString(2131952075, binding.speedSlider.value.toInt())

        binding.speedSlider.addOnChangeListener { _, value, _ ->
            val steps = value.toInt()

            binding.speedLabel.text = getFormattedString(2131952075, steps)
            viewModel.setSpeed(steps)
        }

        binding.normalizeSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.applyVolumeNormalization(checked)
        }

        binding.volumeLabel.text = getFormattedString(2131952074, binding.pitchSlider.value.toInt())

        binding.pitchSlider.addOnChangeListener { _, value, _ ->
            val db = value.toInt()
            binding.volumeLabel.text = getFormattedString(2131952074, db)
            viewModel.setPitch(db)
        }

        binding.bassBoostSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.toggleBassBoost(checked)
        }

        // Not offered before Android 10
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            binding.lyricToTraditionalSimplifiedContainer.hide()
        }

        binding.loudnessSwitch.setOnCheckedChangeListener { _, checked ->
            binding.loudnessSlider.isEnabled = checked
            viewModel.toggleLoudness(checked)
        }

        // The stored value is applied before the listener is attached, so setting the initial
        // state does not write it back to AppSettings.
        binding.skipSilenceSwitch.isChecked = AppSettings.hideLyricExtraInfo.value
        binding.skipSilenceSwitch.setOnCheckedChangeListener { _, checked ->
            AppSettings.hideLyricExtraInfo.value = checked
        }

        binding.shuffleSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.toggleLock(checked)
        }

        binding.surroundSwitch.setOnCheckedChangeListener { _, checked ->
            binding.surroundSlider.isEnabled = checked
            viewModel.toggleSurround(checked)
        }

        binding.lockSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.toggleSwipeGesture(checked)
        }

        configureClick(binding.superLyricGithub) {
            viewModel.toggleDescription()
        }

        configureClick(binding.lyriconGithub) {
            viewModel.showLyriconInfo()
        }

        binding.monoSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.toggleInfoExpanded(checked)
        }

        binding.stereoSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.toggleStereo(checked)
        }

        binding.autoPlaySwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.toggleAutoPlay(checked)
        }

        binding.repeatSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.toggleRepeat(isChecked)
        }

        // Code validity is read once during setup; the switch and section title do not change if
        // validity changes while this view exists.
        val hasCode = ActiveCodeVerifier.isActiveCodeValid()
        when {
            hasCode -> {
                enable(binding.karaokeRiseSwitch)
                binding.sectionTitle.text = getStringById(2131952043)
            }
            else -> {
                disable(binding.karaokeRiseSwitch)
                binding.sectionTitle.text = getStringById(2131952044)
            }
        }

        binding.karaokeRiseSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.toggleGapless(checked)
        }
    }

    override fun setupContent(content: FrameLayout) {
        // The view is inflated with attachToRoot false so it takes content's layout params without
        // being attached; addView below then attaches it exactly once.
        val view = layoutInflater.inflate(2131493152, content, false)
        content.addView(view)

        // binding is lateinit; any use of it before this assignment throws
        // UninitializedPropertyAccessException.
        binding = SettingsBinding.bind(view)
    }

    /**
     * Equality and hash follow the wrapped function, so LiveData, which matches observers with
     * equals, treats two wrappers around the same function instance as one observer for both
     * adding and removing.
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
