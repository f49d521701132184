package app.settings.handlers

import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import animation2.setSquircleOutline
import app.ui.binding.QuickActionsBinding
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ObserverAdapter
import ink.trantor.coneplayer.R

/**
 * Bottom sheet without a header whose three switches share SettingsViewModel with the host
 * activity, so changes here show up wherever that view model is observed: each switch is one bit of
 * the tag-editor choice (audioEditApp) that the song menu's tag editor entry reads.
 */
class ToggleFragment : BottomSheetBaseFragment() {

    lateinit var binding: QuickActionsBinding
    val viewModel = activityViewModels<SettingsViewModel>()

    override fun getTitle(): String = ""

    override fun shouldShowHeader(): Boolean = false

    override fun setupContent(container: FrameLayout) {
        val root = layoutInflater.inflate(R.layout.quick_actions, container, false)
        container.addView(root)

        binding = QuickActionsBinding.bind(root)
    }

    override fun initViews() {

        // 给背景容器加一个圆角
        binding.container.setSquircleOutline(AppSettings.getGlobalCornerRadius())

        // The observer below sets isChecked in code, which also fires these listeners, so each
        // state update writes its own value back to the view model.
        binding.bit1Switch.setOnCheckedChangeListener(HostSwitchListener(this))

        binding.bit2Switch.setOnCheckedChangeListener(HostToggleListener(this))

        binding.bit4Switch.setOnCheckedChangeListener(HostCheckListener(this))
    }

    override fun initData() {
        // Tied to viewLifecycleOwner so updates stop once the sheet's view, and the binding it
        // uses, is gone.
        viewModel.value.albumSummaryOrEditApp.observe(viewLifecycleOwner, ObserverAdapter(MultiActionHandler(this, 1)))
    }
}
