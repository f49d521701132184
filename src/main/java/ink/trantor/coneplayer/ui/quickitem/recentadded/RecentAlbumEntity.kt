package ink.trantor.coneplayer.ui.quickitem.recentadded

import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * A recently added album: its songs, the first one standing for the album.
 */
data class RecentAlbumEntity(val audioList: List<AudioMediaEntity>) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = audioList.firstOrNull()?.album?.contains(searchKey, true) == true
}
