/*
 * Handles one of two clicks, chosen by type. Type 0 opens AudioCollectionFragment with the current
 * track's path and then dismisses the menu. Any other type deletes the appearance page's home
 * picture file, clears its setting and resets the picture views.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.View
import app.playlist.dialog.AudioCollectionFragment
import app.player.getDataPath
import app.settings.handlers.HomePicPathClearer
import animation2.hide
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment
import java.io.File

// 添加到播放列表 / 清除图片
internal class PlaylistOrClearClickListener(
    private val host: androidx.fragment.app.Fragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = host as PlayerMenuFragment
                fragment.playerViewModel.currentMediaItem.value?.let { mediaItem ->
                    val filePaths = arrayOf(mediaItem.getDataPath())
                    AudioCollectionFragment().apply {
                        arguments = Bundle().apply {
                            putStringArray("audio_string_array", filePaths)
                        }
                    }.show(fragment.parentFragmentManager, "PlaybackListCollectionSelectBottomSheet")
                }
                // Dismissal happens even when there is no current item and no sheet was shown.
                fragment.dismiss()
            }
            else -> {
                val fragment = host as AppearanceFragment
                val imagePath = fragment.viewModel.trackTotal.value
                // A null or blank path skips deletion, and a path to a missing file is left alone;
                // the setting is cleared in both cases.
                if (!imagePath.isNullOrBlank()) {
                    File(imagePath).takeIf { it.exists() }?.delete()
                }
                fragment.viewModel.updateSettings(HomePicPathClearer())
                // If the binding is already gone, these view updates are skipped.
                fragment.binding23?.homePicImage?.setImageDrawable(null)
                fragment.binding23?.clearHomePicButton?.hide()
            }
        }
    }
}
