/*
 * Orders audio entities by the integer that parseLeadingInt reads from the start of each title,
 * compared with compareValues.
 */
package app.ui.library

import app.image.parseLeadingInt
import ink.trantor.android.media.audio.AudioMediaEntity

class AudioTitleComparator : Comparator<AudioMediaEntity> {
    override fun compare(o1: AudioMediaEntity, o2: AudioMediaEntity): Int {
        val o1Index = o1.title.parseLeadingInt()
        val o2Index = o2.title.parseLeadingInt()
        return compareValues(o1Index, o2Index)
    }
}
