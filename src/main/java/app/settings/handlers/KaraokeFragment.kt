package app.settings.handlers

import android.Manifest
import android.content.pm.PackageManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import animation2.setSquircleOutline
import app.report.setLyricFormat
import app.ui.binding.KaraokeFragmentBinding
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ObserverAdapter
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

    /**
     * Set until the style chip of the stored style is first checked, so that check (the load, not a
     * user's choice) leads to no onStyleChanged.
     */
    var initialized = true

    override fun setupContent(contentContainer: FrameLayout) {
        val contentView = layoutInflater.inflate(R.layout.karaoke_fragment, contentContainer, false)
        contentContainer.addView(contentView)
        binding = KaraokeFragmentBinding.bind(contentView)
    }

    override fun initData() {
        viewModel.visualizer.observe(viewLifecycleOwner, ObserverAdapter<Boolean> { binding.materialSwitch.isChecked = it })
        viewModel.switchValue.observe(viewLifecycleOwner, ObserverAdapter(setLyricFormat))
        viewModel.quickValue.observe(viewLifecycleOwner, ObserverAdapter(MultiActionLambda(this, 0)))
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
        binding.visualizerSlider.addOnChangeListener(SliderValueListener2(this))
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
        viewModel.updateSettings(VisualizerDisableUpdate())
        // Called before the switch listener is attached in setupListeners, so this change does not
        // reach RecordPermissionToggleListener.
        binding.materialSwitch.isChecked = false
    }

    /**
     * A style chosen by the user draws only with the record permission, so it is checked again;
     * without it the visualizer is turned off.
     */
    fun onStyleChanged() = checkRecordPermission()
}
