package app.settings.handlers

import android.Manifest
import android.content.pm.PackageManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import animation2.setSquircleOutline
import app.observers.FragmentStateObserver
import app.observers.FragmentValueObserver
import app.ui.binding.KaraokeFragmentBinding
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.R

/**
 * A fragment that allows the user to enable or disable the visualizer.
 */
class KaraokeFragment : BottomSheetBaseFragment() {

    /**
     * Scoped to the activity, so all settings sheets share one SettingsViewModel instance.
     */
    val viewModel: SettingsViewModel by activityViewModels()

    override fun shouldShowHeader(): Boolean {
        return false
    }

    override fun getTitle(): String = ""

    /**
     * Assigned in setupContent; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: KaraokeFragmentBinding

    var karaokePreviewOn = true

    override fun setupContent(contentContainer: FrameLayout) {
        val contentView = layoutInflater.inflate(R.layout.karaoke_fragment, contentContainer, false)
        contentContainer.addView(contentView)
        binding = KaraokeFragmentBinding.bind(contentView)
    }

    override fun initData() {
        viewModel.visualizerEnabled.observe(viewLifecycleOwner, Observer(FragmentStateObserver(this, 2)))
        viewModel.visualizerStyle.observe(viewLifecycleOwner, Observer(FragmentValueObserver(this, 1)))
        viewModel.visualizerSensitivity.observe(viewLifecycleOwner, Observer(KaraokeStateObserver(this, 0)))
    }

    override fun initViews() {
        binding.container.setSquircleOutline(AppSettings.getGlobalCornerRadius())

        // 校验录音权限
        checkRecordPermission()

        // 总开关
        binding.materialSwitch.setOnCheckedChangeListener(RecordPermissionToggleListener(this))

        // Chip 选择
        binding.chipGroup.setOnCheckedStateChangeListener(ChipSelectionRouter(this))

        // 滑条
        binding.slider.addOnChangeListener(SliderValueListener2(this))
    }

    /**
     * 检查是否具备录音权限，若没有则关闭开关。
     */
    fun checkRecordPermission() {
        val granted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        // With permission granted, the stored setting and the switch are left untouched.
        if (granted) return
        // Without permission, the visualizer is turned off in the store, not only in the UI.
        viewModel.updateSettings(DisableVisualizerAction())
        // Called before the switch listener is attached in setupListeners, so this change does not
        // reach RecordPermissionToggleListener.
        binding.materialSwitch.isChecked = false
    }
}
