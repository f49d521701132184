/*
 * Builds a LyricLine for a descriptor and hands it readIfAbsent as its read callback, recording
 * each answer in shouldRead.
 */
package serialization.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor
import markers.LyricLine

internal class DescriptorFlagReader(
    descriptor: SerialDescriptor,
) {
    var shouldRead: Boolean = false
        private set

    val lyric: LyricLine =
        LyricLine(
            descriptor = descriptor,
            readLyric = ::readIfAbsent,
        )

    private fun readIfAbsent(
        descriptor: SerialDescriptor,
        index: Int,
    ): Boolean {
        // True only for a required element whose own descriptor is nullable. A non-optional
        // String? gives true, and any optional element gives false. shouldRead keeps the latest
        // answer.
        shouldRead = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
        return shouldRead
    }
}
