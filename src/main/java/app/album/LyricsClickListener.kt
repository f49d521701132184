/*
 * Handles clicks for three screens, chosen by the type code: 0 plays the genre list on repeat, 1
 * forwards to the toolbar's right icon, and any other value requests an AI comment on the current
 * lyrics. Owners are cast with as, so a mismatched owner throws ClassCastException.
 */
package app.album

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ai.AiCommentFragment
import app.ui.BaseToolbarFragment
import ink.trantor.coneplayer.ArtworkUtils
import app.viewmodel.AiCommentLoader

class LyricsClickListener(private val owner: Fragment, private val type: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {

            // GenreAlbumFragment
            0 -> {
                val fragment = owner as GenreAlbumFragment
                fragment.playAllRepeat()
            }

            // 其他，BaseToolbarFragment
            1 -> {
                val fragment = owner as BaseToolbarFragment
                fragment.onRightIconClick()
            }

            // 其他，AiCommentFragment
            else -> {
                val fragment = owner as AiCommentFragment
                val apiKey = fragment.settingsViewModel.apiKey.value

                // A null aiComments value counts as off.
                if (apiKey != null && fragment.settingsViewModel.aiComments.value == true) {
                    val track = fragment.playbackViewModel.lyricsResult.value
                    if (track != null) {
                        if (track.artist.isNotBlank() && track.title.isNotBlank()
                            && track.album.isNotBlank() && track.lyrics.isNotBlank()
                        ) {
                            val viewModel = fragment.playbackViewModel
                            val context = fragment.requireContext()
                            // The load runs in viewModelScope, so it outlives the dialog dismissed
                            // below, and the toast appears before it finishes.
                            viewModel.viewModelScope.launch {
                                AiCommentLoader(viewModel, track.artist, track.title, track.album, track.lyrics, apiKey, context).load()
                            }
                            ArtworkUtils.showToastById(2131951677)
                        } else {
                            ArtworkUtils.showToastById(2131951676)
                        }
                    }
                }

                // Dismisses in every case, even when no request was made.
                fragment.dismiss()
            }
        }
    }
}
