/*
 * Encodes a slice of a CharSequence to a byte array. Strings go through toByteArray, and other
 * sequences go through the encoder's CharBuffer path.
 */
package app.text.charset

import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CharsetEncoder

public fun CharsetEncoder.encode(input: CharSequence, startIndex: Int, endIndex: Int): ByteArray {
    // A String that covers its whole length is encoded directly, with no substring step.
    if (input is String && startIndex == 0 && endIndex == input.length) {
        return input.toByteArray(charset())
    }
    if (input is String) {
        val slice = input.substring(startIndex, endIndex)
        return slice.toByteArray(charset())
    }

    val byteBuffer = encode(CharBuffer.wrap(input, startIndex, endIndex))
    // Reuse the backing array only when it holds exactly the encoded bytes
    val typedarray = if (byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0) {
        // A backing array longer than the encoded bytes fails this test, so the code falls back to
        // copying exactly remaining() bytes.
        byteBuffer.array().takeIf { it.size == byteBuffer.remaining() }
    } else {
        null
    }
    return (typedarray ?: ByteArray(byteBuffer.remaining()).also { byteBuffer.get(it) })
}

/**
 * Exposes the charset's canonical name().
 */
@PublishedApi
internal val Charset.charsetName: String
    get() {
        return name()
    }
