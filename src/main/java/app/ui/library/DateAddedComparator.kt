/*
 * Sorts audio entries newest first by reversing the arguments to compareValues on dateAdded.
 */
package app.ui.library

import ink.trantor.android.media.audio.AudioMediaEntity

// Orders the newest additions first.
public class DateAddedComparator : kotlin.Comparator<AudioMediaEntity> {
    override fun compare(a: AudioMediaEntity, b: AudioMediaEntity): Int =
            compareValues(b.dateAdded, a.dateAdded)
}
