package ink.trantor.coneplayer.ui.quickitem.music

import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One song of a day's timeline: the session id, when it was first played (epoch ms), the song,
 * whether it started in the same minute as the row before, and how long it played in all.
 */
data class DayTimelineAudioRow(
    val id: Long,
    val firstEventDate: Long,
    val audio: AudioMediaEntity,
    val isSameTimeAsPrevious: Boolean,
    val totalPlayTimeMs: Long
) : QuickItemData {
    override fun getSectionText(): String = audio.getSectionText()

    override fun isHit(searchKey: String): Boolean = audio.isHit(searchKey)
}
