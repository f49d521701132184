/*
 * Holds one name and value pair for display. It never matches a search and has an empty section
 * text.
 */
package ink.trantor.coneplayer.ui.quickitem.audioinfo

import ink.trantor.android.media.audio.BaseMediaEntity

data class AudioInfoEntity(val name: String, val value: String) : BaseMediaEntity() {


    override fun isHit(searchKey: String): Boolean {
        return false
    }

    override fun getSectionText(): String {
        return ""
    }


}
