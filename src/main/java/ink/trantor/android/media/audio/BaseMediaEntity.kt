package ink.trantor.android.media.audio

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * Base of the media rows in the lists: no section letter and no search match unless a subclass
 * gives them; the diff checks are QuickItemData's.
 */
abstract class BaseMediaEntity : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = false
}
