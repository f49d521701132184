/*
 * Turns raw bytes into a String by trying four sources of a charset in turn: a leading byte order
 * mark, the universalchardet detector, strict trial decodes over a fixed candidate list, and
 * finally the platform default. detectAndDecode handles the mark and hands everything else to
 * decodeImpl. In decodeImpl, a failed detector guess or a failed trial decode does not stop the
 * chain; it only moves on to the next source.
 */
package app.text

import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.nio.charset.StandardCharsets

/**
 * 字符集检测并解码。
 * 策略：
 * 1. 先按 BOM 表匹配，命中则跳过 BOM 后解码。
 * 2. 再用探测器检测：前 4 字节的 BOM、转义序列探测、多字节/单字节探测器。
 * 3. 检测结果不可用时，按候选编码集合逐个严格解码。
 * 4. 最后按系统默认编码解码。
 */
object CharsetDetector {

    val candidateCharsets = listOf(
        StandardCharsets.UTF_8,
        Charset.forName("GBK"),
        StandardCharsets.UTF_16LE,
        StandardCharsets.UTF_16BE,
        Charset.forName("BIG5"),
        Charset.defaultCharset()
    )

    /**
     * Entries are checked in declaration order, since mapOf keeps insertion order. The first mark
     * that prefixes the input wins, and the paired number is how many leading bytes are dropped
     * before decoding.
     */
    val bomTable = mapOf(
        byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()) to (StandardCharsets.UTF_8 to 3),
        byteArrayOf(0xFE.toByte(),0xFF.toByte()) to (StandardCharsets.UTF_16BE to 2),
        // The UTF-32LE mark begins with the UTF-16LE one, so it is matched first.
        byteArrayOf(0xFF.toByte(), 0xFE.toByte(), 0x00, 0x00) to (Charset.forName("UTF-32LE") to 4),
        byteArrayOf(0xFF.toByte(), 0xFE.toByte()) to (StandardCharsets.UTF_16LE to 2),
        byteArrayOf(0x00, 0x00, 0xFE.toByte(), 0xFF.toByte()) to (Charset.forName("UTF-32BE") to 4),
    )

    fun detectAndDecode(bytes: ByteArray): String {
        // BOM 检测
        for ((bom, pair) in bomTable) {
            if (bytes.size >= bom.size && bytes.sliceArray(bom.indices).contentEquals(bom)) {
                val (cs, skip) = pair
                return String(bytes, skip, bytes.size - skip, cs)
            }
        }
        return decodeImpl(bytes)
    }

    private fun decodeImpl(bytes: ByteArray): String {
        // 探测器：前 4 字节的 BOM、转义序列探测、多字节/单字节探测器，无确定结果时取置信度最高者
        val detector = org.mozilla.universalchardet.UniversalDetector(null)
        detector.handleData(bytes, 0, bytes.size)
        detector.dataEnd()
        val detectedCharset: String? = detector.detectedCharset
        detector.reset()
        // A name that Charset.forName cannot resolve throws. The error is reported on standard
        // output, and the candidate loop then runs.
        if (detectedCharset != null && detectedCharset !in listOf("WINDOWS-1252", "", "ISO-8859-5")) {
            try {
                val cs = Charset.forName(detectedCharset)
                return String(bytes, cs)
            } catch (e: Exception) {
                // 这个catch块捕获所有可能的字符集错误
                val warningMessage = "警告：检测到的编码 '$detectedCharset' 无法使用，将尝试回退策略。错误: ${e.message}"
                println(warningMessage)
            }
        }
// 检测失败时，按候选列表逐个尝试严格解码
        for (cs in candidateCharsets) {
            try {
                val decoder = cs.newDecoder().apply {
                    onMalformedInput(CodingErrorAction.REPORT)
                    onUnmappableCharacter(CodingErrorAction.REPORT)
                }
                // The strict decode only validates, and its result is discarded. The bytes are
                // then decoded again with String, which gives the same text once validation has
                // passed.
                decoder.decode(ByteBuffer.wrap(bytes))
                return String(bytes, cs)
            } catch (e: CharacterCodingException) {
                continue
            }
        }
// 最终的兜底方案
        return String(bytes, Charset.defaultCharset())
    }
}
