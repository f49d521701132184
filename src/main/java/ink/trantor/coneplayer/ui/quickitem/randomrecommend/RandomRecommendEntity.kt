package ink.trantor.coneplayer.ui.quickitem.randomrecommend

import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * The random walk block: songs picked at random. A tap gives onItemClick the pair (audioList,
 * index of the song), a long press gives onItemLongClick the song.
 */
data class RandomRecommendEntity(
    val audioList: List<AudioMediaEntity>,
    val onItemClick: (Pair<*, *>) -> Unit,
    val onItemLongClick: (AudioMediaEntity) -> Unit
) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = false
}
