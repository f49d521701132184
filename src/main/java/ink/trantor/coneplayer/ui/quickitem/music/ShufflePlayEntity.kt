/*
 * Marker media entity for the shuffle-and-play row; its section text is always empty.
 */
package ink.trantor.coneplayer.ui.quickitem.music

import ink.trantor.android.media.audio.BaseMediaEntity

class ShufflePlayEntity : BaseMediaEntity() {
    override fun getSectionText(): String = ""
}
