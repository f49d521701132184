package ink.trantor.coneplayer.ui.quickitem.blocktitle

import android.view.Gravity
import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * The title above a block of rows; titleSize is in sp.
 */
data class BlockTitleEntity(
    val title: String,
    val titleSize: Float = 18f,
    val gravity: Int = Gravity.START
) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = false
}
