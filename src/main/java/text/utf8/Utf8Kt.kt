/*
 * Decodes a byte range as UTF-8 into a String in one pass, choosing a branch from the lead byte's
 * bit pattern. Invalid lead or continuation bytes, truncated tails, overlong forms, surrogate code
 * points and values above U+10FFFF each become U+FFFD, and four-byte sequences become a surrogate
 * pair. Bytes are read as signed ints, so the masks and xor constants also cancel the
 * sign-extension bits.
 */
package text.utf8

private const val REPLACEMENT_CHARACTER = '\ufffd'
private const val REPLACEMENT_CHAR_VALUE = 0xfffd

/**
 * Decodes bytes[beginIndex, endIndex) as UTF-8, writing U+FFFD for every malformed sequence.
 */
internal fun decodeUtf8(beginIndex: Int, bytes: ByteArray, endIndex: Int): String {
    if (beginIndex < 0 || endIndex > bytes.size || beginIndex > endIndex) {
        throw IndexOutOfBoundsException("size=${bytes.size} beginIndex=$beginIndex endIndex=$endIndex")
    }
    var beginIndex = beginIndex
    // The input length is enough, because each byte adds at most one char and only a four-byte
    // sequence adds two.
    val chars = CharArray(endIndex - beginIndex)

    var index = 0

    while (beginIndex < endIndex) {
        val b0 = bytes[beginIndex].toInt()

        when {
            // After one ASCII byte, the inner loop copies the following ASCII run without going
            // back through the when.
            b0 and 0x80 == 0x00 -> {
                chars[index++] = b0.toChar()
                beginIndex++
                while (beginIndex < endIndex) {
                    val b = bytes[beginIndex].toInt()
                    if (b and 0x80 != 0x00) {
                        break
                    }
                    beginIndex++
                    chars[index++] = b.toChar()
                }
                continue
            }
            // Sign extension makes any 110xxxxx lead give -2 here; for example 0xC3 is -61, and
            // -61 shr 5 is -2.
            b0 shr 5 == -0b10 -> {
                if (endIndex <= beginIndex + 1) {
                    chars[index++] = REPLACEMENT_CHARACTER
                    beginIndex += 1
                    continue
                }

                val b1 = bytes[beginIndex + 1].toInt()

                if (b1 and 0xc0 != 0x80) {
                    chars[index++] = REPLACEMENT_CHARACTER
                    beginIndex += 1
                    continue
                }

                // The xor removes the sign and marker bits. For C3 A9, 0xFFFFF0C0 xor 0xFFFFFFA9
                // is 0xF69, and xor 0x0f80 gives 0xE9.
                val lower = b0 shl 6 xor b1 xor 0x0f80
                // Values under 0x80 are overlong forms, such as C0 80 for zero.
                chars[index++] = if (lower < 0x80) REPLACEMENT_CHARACTER else lower.toChar()
                beginIndex += 2
            }
            b0 shr 4 == -0b10 -> {
                // A truncated three-byte tail gives one U+FFFD and also swallows at most one
                // following continuation byte.
                if (endIndex <= beginIndex + 2) {
                    chars[index++] = REPLACEMENT_CHARACTER
                    beginIndex += 1
                    if (endIndex <= beginIndex) {
                        continue
                    } else {
                        if (bytes[beginIndex].toInt() and 0xc0 != 0x80)
                            continue
                        else
                            beginIndex += 1
                        continue
                    }
                }

                val b1 = bytes[beginIndex + 1].toInt()
                if (b1 and 0xc0 != 0x80) {
                    chars[index++] = REPLACEMENT_CHARACTER
                    beginIndex += 1
                    continue
                }

                val b2 = bytes[beginIndex + 2].toInt()
                if (b2 and 0xc0 != 0x80) {
                    chars[index++] = REPLACEMENT_CHARACTER
                    // The lead and b1 are skipped, and b2 is read again as a new lead.
                    beginIndex += 2
                    continue
                }

                // For E2 82 AC, the value is 0xFFFE3F2C before the last xor and 0x20AC after it.
                val lower = b0 shl 12 xor (b1 shl 6) xor b2 xor 0xfffe1f80L.toInt()
                chars[index++] = when {
                    // Values below 0x800 are overlong, and D800 to DFFF are surrogates, which
                    // UTF-8 may not encode.
                    lower < 0x800 -> REPLACEMENT_CHARACTER
                    lower in 0xd800..0xdfff -> REPLACEMENT_CHARACTER
                    else -> lower.toChar()
                }
                beginIndex += 3
            }
            b0 shr 3 == -0b10  -> {
                // As in the three-byte case, a truncated tail gives one U+FFFD and swallows up to
                // two continuation bytes.
                if (endIndex <= beginIndex + 3) {
                    chars[index++] = REPLACEMENT_CHARACTER
                    beginIndex += 1
                    if (endIndex <= beginIndex) {
                        continue
                    } else {
                        if (bytes[beginIndex].toInt() and 0xc0 != 0x80) {
                            continue
                        } else {
                            beginIndex += 1
                        }
                    }
                    if (endIndex <= beginIndex) {
                        continue
                    } else {
                        if (bytes[beginIndex].toInt() and 0xc0 != 0x80) {
                            continue
                        } else {
                            beginIndex += 1
                        }
                        continue
                    }
                }

                val b1 = bytes[beginIndex + 1].toInt()
                if (b1 and 0xc0 != 0x80) {
                    chars[index++] = REPLACEMENT_CHARACTER
                    beginIndex += 1
                    continue
                }

                val b2 = bytes[beginIndex + 2].toInt()
                if (b2 and 0xc0 != 0x80) {
                    chars[index++] = REPLACEMENT_CHARACTER
                    beginIndex += 2
                    continue
                }

                val b3 = bytes[beginIndex + 3].toInt()
                if (b3 and 0xc0 != 0x80) {
                    chars[index++] = REPLACEMENT_CHARACTER
                    beginIndex += 3
                    continue
                }

                // For F0 9F 98 80, the value is 0x0039E980 before the constant and 0x1F600 after
                // it.
                val lower = b0 shl 0x12 xor (b1 shl 0x0c) xor (b2 shl 0x06) xor b3 xor 0x381f80
                when {
                    lower > 0x10ffff -> {
                        chars[index++] = REPLACEMENT_CHARACTER
                    }
                    lower in 0xd800..0xdfff -> {
                        chars[index++] = REPLACEMENT_CHARACTER
                    }
                    lower < 0x010000 -> {
                        chars[index++] = REPLACEMENT_CHARACTER
                    }
                    lower == REPLACEMENT_CHAR_VALUE -> {
                        chars[index++] = REPLACEMENT_CHARACTER
                    }
                    else -> {
                        // Supplementary code point: emit a high/low surrogate pair.
                        val c1 = ((lower ushr 0x0a) + 0xd7c0).toChar()
                        // Adding 0xD7C0 to lower ushr 10 equals 0xD800 plus the top ten bits of
                        // lower minus 0x10000, so U+1F600 gives 0xD83D and 0xDE00.
                        val c2 = ((lower and 0x03ff) + 0xdc00).toChar()

                        chars[index++] = c1
                        chars[index++] = c2
                    }
                }
                beginIndex += 4
            }
            else -> {
                chars[index++] = REPLACEMENT_CHARACTER
                beginIndex += 1
            }
        }
    }

    // Only the filled prefix of chars becomes the String.
    return chars.concatToString(0, index)
}
