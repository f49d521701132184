package ink.trantor.android.mediaplayer

import app.lyrics.render.LyricContentLine
import app.lyrics.render.LyricParser

/** Parses the lyrics and groups content lines that share a start time, ordered by that time. */
internal suspend fun MediaPlayerService.groupLyrics(lyrics: String) {
    val metadata = LyricParser.parse(lyrics, true)
    // Lines with equal startTime form one group; toSortedMap orders the groups by ascending start
    // time.
    val groupMap: Collection<List<LyricContentLine>> =
        metadata.filterIsInstance<LyricContentLine>().groupBy { it.startTime }.toSortedMap().values
    lineGroups = groupMap.mapIndexed { _, group ->
        MediaPlayerService.LyricLineGroup(
            group.firstOrNull()?.startTime ?: 0L,
            group
        )
    }
    MediaPlayerService.refreshLyrics(this)
}
