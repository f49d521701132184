/*
 * Maps a CJK character to a 9-bit value. It uses three table pairs chosen by the character's
 * distance from U+4E00: 0–6999, 7000–13999, and 14000 onward up to the third table's size. Any
 * other character gives -1. buildOptions fills a builder and copies its fields into an immutable
 * result.
 */
package app.glyph

import C1.b_2
import C1.c_2
import C1.d_2
import C1.e_2
import M0.e0_2
import M0.f0_2

object GlyphTable {


    fun readGlyphFlag(
        targetArray: ByteArray,
        targetIndex: Int,
        flagTable: ByteArray,
    ): Short {
        val byteOffset = targetIndex / 8
        val bitOffset = targetIndex % 8
        // The low eight bits come from the byte table, and a set packed bit adds 0x100, so results
        // span 0 to 511.
        val baseValue = (flagTable[targetIndex].toInt() and 0xFF).toShort()
        
        // 对应标志位为 1 时补上第 9 位
        return if (targetArray[byteOffset].toInt() and e_2.a[bitOffset].toInt() != 0) {
            (baseValue.toInt() or 0x100).toShort()
        } else {
            baseValue
        }
    }


    fun lookupCharIndex(targetChar: Char): Int {
        val codePoint = targetChar.toInt()
        return when {
            codePoint - 0x4E00 in 0 until 7000 ->
                readGlyphFlag(
                    b_2.a,
                    codePoint - 0x4E00,
                    b_2.b
                ).toInt()

            // 26968 is 0x4E00 plus 7000, so the second table's index restarts at zero.
            codePoint - 0x4E00 in 7000 until 14000 ->
                readGlyphFlag(c_2.a, codePoint - 26968, c_2.b).toInt()

            // 33968 is 0x4E00 plus 14000.
            codePoint - 33968 in d_2.b.indices ->
                readGlyphFlag(d_2.a, codePoint - 33968, d_2.b).toInt()

            else -> -1
        }
    }



    fun buildOptions(optionsBuilder: f0_2.() -> Unit): e0_2 {
        val builder = f0_2()
        builder.apply(optionsBuilder)
        val options = builder.a
        options.a = builder.b
        options.b = builder.c
        options.c = builder.d
        // d is always forced to false, whatever the builder set.
        options.d = false
        options.e = builder.e
        return e0_2(
            options.a,
            options.b,
            options.c,
            options.d,
            options.e,
            options.f,
            options.g,
            options.h,
            options.i
        )
    }
}
