/*
 * Each time insets are dispatched, caches a positive top system bar inset as the global status bar
 * height. It also publishes the full system bar insets to dialogState. The insets are returned
 * unchanged, so child views still receive them.
 */
package app.startup2

import android.view.View
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.MyApplication
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * 窗口插值监听：保存状态栏高度并更新 ViewModel 中的插值状态
 */
 class StatusBarInsetsListener(private val activity: MainActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val hString = "status_bar_height"
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val cachedStatusBarPx = systemBarInsets.top
        // A top inset of 0 skips the write, so the last positive height stays cached.
        if (cachedStatusBarPx > 0) {
            MyApplication.putGlobalInt(cachedStatusBarPx, hString)
        }
        // 将系统栏插值写入 ViewModel 状态
        val actionViewModel = activity.playerViewModel
        actionViewModel.dialogState.value = systemBarInsets
        return insets
    }
}
