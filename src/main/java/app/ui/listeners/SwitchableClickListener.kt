/*
 * On click, either starts landscape playback from the player menu or hides MainFragment2's
 * floating toolbar, depending on type. For type 0 it reads the current values from the menu's
 * aiViewModel and AppSettings, converts a few of them, and passes them all to
 * ActiveCodeVerifier.launchLandscapePlayback before dismissing the menu.
 */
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
        when (type) {
            0 -> {
                val fragment = host as PlayerMenuFragment
                val activity = fragment.requireActivity()
                val aiViewModel = fragment.aiViewModel
                // The settings the landscape page starts with, in launchLandscapePlayback's order.
                // Unset values fall back to defaults: false flags, theme mode 2, font weight 50,
                // offset 0.
                val showWords = aiViewModel.keepScreenOn.value ?: false
                val highlightPlayingLine = aiViewModel.composer.value ?: false
                val lyricShiningEnable = aiViewModel.playbackThemeWithAlbum.value ?: false
                // Unlike its neighbours, this flag comes from a method call rather than a LiveData
                // value, so it has no fallback here.
                val alignRight = aiViewModel.isDarkTheme()
                // Null reads as false here, as it does for the string match below.
                val useLandscape = aiViewModel.albumArtistTag.value == true
                val fullscreenLyricAlign = aiViewModel.leadArtistTag.value ?: 2
                val lyricFontSize = aiViewModel.lyricFontWeight.value ?: 50f
                // The font weight is scaled by ten and truncated, so the default 50 becomes 500
                // and 12.35 becomes 123.
                val fontSize = (lyricFontSize * 10).toInt()
                val isWriting = aiViewModel.useExternalLyric.value ?: false
                val useSimplifiedChinese = aiViewModel.configSelector.value == "Traditional-Simplified"
                val showProgress = aiViewModel.httpValue.value ?: false
                val showTime = aiViewModel.titleOrLyric.value ?: false
                val duration = aiViewModel.lrcOffsetOrArtistSplit.value ?: 0L
                val mediaItem = aiViewModel.computeFontScale()
                val hug = AppSettings.hideLyricExtraInfo.value
                ActiveCodeVerifier.launchLandscapePlayback(
                    activity, showWords, highlightPlayingLine, lyricShiningEnable,
                    alignRight, useLandscape, fullscreenLyricAlign, fontSize,
                    isWriting, useSimplifiedChinese, showProgress, showTime, duration,
                    mediaItem, hug
                )
                // The menu closes only after the launch call returns; an exception there leaves it
                // open.
                fragment.dismiss()
            }
            else -> {
                (host as MainFragment2).hideFloatingToolbar()
            }
        }
    }
}
