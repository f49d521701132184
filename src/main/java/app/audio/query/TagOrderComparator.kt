package app.audio.query

import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

/**
 * Orders tag rows by the position of their key in [orderKeys] (the song info's display order);
 * keys not listed go last, keeping their order.
 */
class TagOrderComparator(private val orderKeys: List<String>) : Comparator<AudioInfoEntity> {
    override fun compare(a: AudioInfoEntity, b: AudioInfoEntity): Int =
        rank(a.name).compareTo(rank(b.name))

    private fun rank(key: String): Int = orderKeys.indexOf(key).let { if (it == -1) Int.MAX_VALUE else it }
}
