package app.startup2

import android.view.View
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.MyApplication
import l0.X_2
import l0.q_2

/**
 * 窗口插值监听：保存状态栏高度并更新 ViewModel 中的插值状态
 */
 class StatusBarInsetsListener(private val activity: MainActivity) : q_2 {
    override fun c(v: View, insets: X_2): X_2 {
        val hString = "status_bar_height"
        val systemBarInsets = insets.a.g(519)
        val cachedStatusBarPx = systemBarInsets.b
        // Only a positive height is saved, so a zero inset never overwrites a stored value.
        if (cachedStatusBarPx > 0) {
            MyApplication.putGlobalInt(cachedStatusBarPx, hString)
        }
        // 将系统栏插值写入 ViewModel 状态
        val actionViewModel = activity.playerViewModel.value
        // The view model still gets the insets when the height is zero.
        actionViewModel.dialogState.value = systemBarInsets
        return insets
    }
}
