package app.ui.listeners

import android.view.View
import androidx.fragment.app.Fragment
import app.pro.ActiveCodeVerifier
import app.main.MainFragment2
import ink.trantor.coneplayer.AppSettings

// 打开横屏播放 / 隐藏浮动工具栏
internal class SwitchableClickListener(
    private val host: Fragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Type 0 requires a PlayerMenuFragment host; any other type requires MainFragment2, or the
        // cast throws.
        when (type) {
            0 -> {
                val fragment = host as PlayerMenuFragment
                val activity = fragment.requireActivity()
                val aiViewModel = fragment.aiViewModel
                // Unset values fall back to defaults: false flags, alignment 2, font size 50,
                // duration 0.
                val showWords = aiViewModel.showWords.value ?: false
                val highlightPlayingLine = aiViewModel.highlightPlayingLine.value ?: false
                val lyricShiningEnable = aiViewModel.lyricShiningEnable.value ?: false
                val alignRight = aiViewModel.isAlignRight()
                // A null useLandscape counts as false.
                val useLandscape = aiViewModel.useLandscape.value == true
                val fullscreenLyricAlign = aiViewModel.fullscreenLyricAlign.value ?: 2
                val lyricFontSize = aiViewModel.lyricFontSize.value ?: 50f
                // Passed as an Int in tenths: 50f becomes 500, and 50.25f truncates to 502.
                val fontSize = (lyricFontSize * 10).toInt()
                val isWriting = aiViewModel.isWriting.value ?: false
                // Only the "Traditional-Simplified" setting yields true; any other or unset value
                // gives false.
                val useSimplifiedChinese = aiViewModel.chineseConversion.value == "Traditional-Simplified"
                val showProgress = aiViewModel.showProgress.value ?: false
                val showTime = aiViewModel.showTime.value ?: false
                val duration = aiViewModel.duration.value ?: 0L
                val mediaItem = aiViewModel.mediaItem()
                val hug = AppSettings.hideLyricExtraInfo.value
                ActiveCodeVerifier.launchLandscapePlayback(
                    activity, showWords, highlightPlayingLine, lyricShiningEnable,
                    alignRight, useLandscape, fullscreenLyricAlign, fontSize,
                    isWriting, useSimplifiedChinese, showProgress, showTime, duration,
                    mediaItem, hug
                )
                // Dismissed after launching, so the menu is not left open behind landscape
                // playback.
                fragment.dismiss()
            }
            else -> {
                (host as MainFragment2).hideFloatingToolbar()
            }
        }
    }
}
