/*
 * Extension functions that move text between byte streams and strings through a charset. Decoding
 * reads the whole source into one string, and encoding delegates each chunk to the encode
 * extension in the same package and writes the bytes to a sink.
 */
package app.text.charset

import io.buffer.BufferedSource
import io.buffer.Sink
import io.buffer.readByteArray
import io.buffer.readUtf8
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import sources.checkSource

public fun CharsetDecoder.decode(input: BufferedSource): String {
    // The buffered byte count only presizes the builder, and it is clamped so that a buffer larger
    // than Int.MAX_VALUE cannot overflow the capacity.
    val estimatedCharCount = minOf(Int.MAX_VALUE.toLong(), input.buffer.size).toInt()
    val result = StringBuilder(estimatedCharCount)

    // Only a UTF-8 decoder takes the readUtf8 path; any other charset runs checkSource, reads the
    // raw bytes and decodes them with the String constructor.
    when (charset()) {
        Charsets.UTF_8 -> result.append(input.readUtf8())
        else -> {
            checkSource(input)
            val buffer = input.readByteArray()
            result.append(buffer.toString(charset()))
        }
    }

    return result.toString()
}

public fun CharsetEncoder.encodeTo(destination: Sink, input: CharSequence, startIndex: Int, endIndex: Int) {
    var index = startIndex

    while (index < endIndex) {
        val buffer = encode(input, startIndex = index, endIndex = endIndex)
        destination.write(buffer, 0, buffer.size)

        val written = buffer.size
        check(written >= 0)
        index += written
    }
}
