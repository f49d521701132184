/*
 * Shared empty buffer, plus helpers that write a long as eight big-endian bytes and a short into
 * bytes 11 and 12.
 */
package app.crypto.stream

import java.nio.ByteBuffer

val EMPTY_BUFFER: ByteBuffer = ByteBuffer.allocate(0)

fun ByteArray.putLongBigEndian(offset: Int, value: Long) {
    repeat(8) { i ->
        this[offset + i] = (value ushr (56 - i * 8)).toByte()
    }
}

fun ByteArray.putRecordLength(value: Short) {
    repeat(2) { i ->
        this[11 + i] = (value.toInt() ushr (8 - i * 8)).toByte()
    }
}
