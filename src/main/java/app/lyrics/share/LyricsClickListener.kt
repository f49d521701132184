/*
 * Routes clicks by the which code and casts thiz to the type that case expects. Code 0 toggles a
 * lyric cue's selection through its holder's adapter. Code 1 dismisses a dialog, and code 2 opens
 * an issue page in a browser. Any other value queues the checked media for playback. If thiz does
 * not match the chosen code, the cast throws ClassCastException.
 */
package app.lyrics.share

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import app.image.showToast
import app.main.MainFragment2
import app.viewmodel.PlaybackViewModel
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.about.AboutFragment

class LyricsClickListener(private val thiz: Any, private val which: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (which) {
            0 -> {
                val viewHolder = thiz as LyricCueViewHolder
                with(viewHolder.callback) {
                    // The position is read at click time, so the toggle hits the cue currently
                    // shown, and notifyItemChanged rebinds that row to update its highlight.
                    val position = viewHolder.absoluteAdapterPosition
                    with(adapter) {
                        cues[position].pending = !cues[position].pending
                        notifyItemChanged(position)
                    }
                }
            }

            1 -> (thiz as AlertDialog).dismiss()
            2 -> (thiz as AboutFragment).run {
                val openURL = Intent(Intent.ACTION_VIEW)
                openURL.data = Uri.parse("https://repo.example/maker/app/issues")
                startActivity(openURL)
            }

            else -> (thiz as MainFragment2).run {
                val picked = mediaAdapter.checkedAudioEntities()
                // When nothing is checked, nothing is queued and no toast is shown.
                if (picked.isNotEmpty()) {
                    activityViewModels<PlaybackViewModel>().value.playQueue(picked, 0, true, 0)
                    val msg =
                        getString(R.string.add_at_next_and_play)
                    showToast(msg)
                }
            }
        }
    }
}
