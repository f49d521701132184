package ink.trantor.coneplayer.ui.quickitem.audiocollection

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * The "new playlist" row at the top of the playlist list.
 */
class AddAudioCollectionEntity : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = false

    override fun isStateless(): Boolean = true
}
