package app.player.ui2

import androidx.lifecycle.Observer
import ink.trantor.android.mediaplayer.groupLyrics
import kotlinx.coroutines.launch

/**
 * Observes LRC lyric text changes and forwards them to the media service for grouping.
 */
internal class LyricObserver(
    private val fragment: AudioPlaybackFragment
) : Observer<String?> {
    override fun onChanged(value: String?) {
        val binder = fragment.binder ?: return
        val lyric = value ?: ""
        // If either binder is missing, this returns before clearing, so existing groups stay.
        val playerBinder = binder.service.playerBinder ?: return
        val service = playerBinder.playerService
        // Old groups are cleared before regrouping, so stale lyrics never remain. A null or blank
        // lyric leaves no groups.
        service.lineGroups = null
        if (lyric.isNotBlank()) {
            service.launch { service.groupLyrics(lyric) }
        }
    }
}
