/*
 * Toolbar screen whose content is inflated from fragment_ai_chat. View and data setup are left
 * empty. The back icon goes to the base class default action, and the right icon opens
 * SettingsFragment2 as a bottom sheet.
 */
package ink.trantor.coneplayer.ui.personal.settings.ai

import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.settings.handlers.SharedViewModelFragment

import app.ui.settings.SettingsFragment2

import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getStringResource

class AgentChatFragment : SharedViewModelFragment() {

    override fun getTitle(): String = R.string.ai_chat.getStringResource()
    override fun getLeftIcon(): Int = R.drawable.dr_back
    override fun getRightIcon(): Int = R.drawable.dr_settings // SettingsFragment2 图标

    override fun initViews() {
    }

    override fun initData() {
    }

    // 左上角按钮点击：交给基类的默认处理
    override fun onLeftIconClick() {
        submitDefaultAction()
    }

    // 截获右上角按钮点击事件，弹出 SettingsFragment2 BottomSheet
    override fun onRightIconClick() {
        // Each click builds a new sheet, hosted in this fragment's child fragment manager under a
        // fixed tag.
        val bottomSheet = SettingsFragment2()
        bottomSheet.show(childFragmentManager, "AISettingsBottomSheet")
    }

    override fun hasToolbar(): Boolean = true

    // 从布局创建内容视图，根视图为 ConstraintLayout
    override fun createContent(container: FrameLayout): View {
        val rootView = layoutInflater.inflate(R.layout.fragment_ai_chat, container, false)
            ?: throw NullPointerException("rootView")
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        return rootView as ConstraintLayout
    }
}
