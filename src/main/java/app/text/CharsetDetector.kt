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
        Charset.forName(""),
        StandardCharsets.UTF_8,
        StandardCharsets.UTF_16LE,
        StandardCharsets.UTF_16BE,
        Charset.forName(""),
        Charset.defaultCharset()
    )

    val bomTable = mapOf(
        byteArrayOf() to (StandardCharsets.UTF_8 to 3),
        byteArrayOf(0xFE.toByte(),0xFF.toByte()) to (StandardCharsets.UTF_16BE to 2),
        byteArrayOf() to (StandardCharsets.UTF_16LE to 2),
        byteArrayOf() to (Charset.forName("UTF-32BE") to 4),
        byteArrayOf() to (Charset.forName("UTF-32LE") to 4),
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
        val detectors = arrayOfNulls<g8.b_2>(3)
        for (i in 0..2) detectors[i] = null
        for (detector in detectors) {
            detector?.e()
        }
        val length = bytes.size
        val highByte = f8.b_2.HIGHBYTE
        var inputState = f8.b_2.PURE_ASCII
        var escProber: g8.f_2? = null
        // 前 4 字节按 BOM 识别
        var detectedCharset: String? = if (length > 3) {
            val byteAt = { index: Int -> bytes[index].toInt() and 0xFF }
            when (byteAt(0)) {
                0x00 -> {
                    if (byteAt(1) == 0x00 && byteAt(2) == 0xFE && byteAt(3) == 0xFF) f8.a_2.x
                    else if (byteAt(1) == 0x00 && byteAt(2) == 0xFF && byteAt(3) == 0xFE) f8.a_2.B
                    else null
                }
                0xEF -> {
                    if (byteAt(1) == 0xBB && byteAt(2) == 0xBF) f8.a_2.u
                    else null
                }
                0xFE -> {
                    if (byteAt(1) == 0xFF && byteAt(2) == 0x00 && byteAt(3) == 0x00) f8.a_2.A
                    else if (byteAt(1) == 0xFF) f8.a_2.v
                    else null
                }
                0xFF-> {
                    if (byteAt(1) == 0xFE && byteAt(2) == 0x00 && byteAt(3) == 0x00) f8.a_2.y
                    else if (byteAt(1) == 0xFE) f8.a_2.w
                    else null
                }
                else -> null
            }
        } else null
        if (detectedCharset == null) {
            var index = 0
            var lastChar = 0
            while (index < length) {
                val b = bytes[index].toInt().and(0xFF)
                if ((bytes[index].toInt().and(0x80)) != 0 && b != 0xA0) {
                    if (inputState != highByte) {
                        if (detectors[0] == null) {
                            val multiByteGroup = g8.j_2()
                            val multiByteProbers = arrayOfNulls<g8.b_2>(7)
                            multiByteGroup.b = multiByteProbers
                            multiByteGroup.c = BooleanArray(7)
                            multiByteProbers[0] = g8.n_2().apply {
                                c = 0
                                a = k8.b_2(g8.n_2.d)
                                e()
                            }
                            multiByteProbers[1] = g8.l_2().apply {
                                a = k8.b_2(g8.l_2.f)
                                c = h8.c_2()
                                d = i8.h_2()
                                e = ByteArray(2)
                                e()
                            }
                            multiByteProbers[2] = g8.c_2().apply {
                                a = k8.b_2(g8.c_2.f)
                                c = h8.a_2()
                                d = i8.c_2()
                                e = ByteArray(2)
                                e()
                            }
                            multiByteProbers[3] = g8.g_2().apply {
                                a = k8.b_2(g8.g_2.e)
                                c = i8.f_2().apply {
                                    c = i8.f_2.e
                                    d = 0.9f
                                }
                                d = ByteArray(2)
                                e()
                            }
                            multiByteProbers[4] = g8.d_2().apply {
                                a = k8.b_2(g8.d_2.e)
                                c = i8.d_2().apply {
                                    d = 6.0f
                                    c = i8.d_2.e
                                }
                                d = ByteArray(2)
                                e()
                            }
                            multiByteProbers[5] = g8.a_2().apply {
                                a = k8.b_2(g8.a_2.e)
                                c = i8.a_2().apply {
                                    c = i8.a_2.e
                                    d = 0.75f
                                }
                                d = ByteArray(2)
                                e()
                            }
                            multiByteProbers[6] = g8.e_2().apply {
                                a = k8.b_2(g8.e_2.e)
                                c = i8.e_2().apply {
                                    c = i8.e_2.e
                                    d = 0.75f
                                }
                                d = ByteArray(2)
                                e()
                            }
                            multiByteGroup.e()
                            detectors[0] = multiByteGroup
                        }
                        if (detectors[1] == null) {
                            val singleByteGroup = g8.k_2()
                            val singleByteProbers = arrayOfNulls<g8.b_2>(13)
                            singleByteGroup.b = singleByteProbers
                            singleByteGroup.c = BooleanArray(13)
                            singleByteProbers[0] = g8.m_2(g8.k_2.f)
                            singleByteProbers[1] = g8.m_2(g8.k_2.g)
                            singleByteProbers[2] = g8.m_2(g8.k_2.h)
                            singleByteProbers[3] = g8.m_2(g8.k_2.i)
                            singleByteProbers[4] = g8.m_2(g8.k_2.j)
                            singleByteProbers[5] = g8.m_2(g8.k_2.k)
                            singleByteProbers[6] = g8.m_2(g8.k_2.l)
                            singleByteProbers[7] = g8.m_2(g8.k_2.m)
                            singleByteProbers[8] = g8.m_2(g8.k_2.n)
                            singleByteProbers[9] = g8.m_2(g8.k_2.o)
                            val pairedProber = g8.h_2()
                            pairedProber.e = null
                            pairedProber.f = null
                            pairedProber.e()
                            singleByteProbers[10] = pairedProber
                            // 最后两个探测器共用同一模型，并由 pairedProber 统一判断
                            val sharedModel = g8.k_2.p
                            singleByteProbers[11] = g8.m_2(sharedModel, false, pairedProber)
                            val lastProber = g8.m_2(sharedModel, true, pairedProber)
                            singleByteProbers[12] = lastProber
                            pairedProber.e = singleByteProbers[11]
                            pairedProber.f = lastProber
                            singleByteGroup.e()
                            detectors[1] = singleByteGroup
                        }
                        if (detectors[2] == null) {
                            detectors[2] = g8.i_2().apply {
                                c = IntArray(4)
                                e()
                            }
                        }
                        inputState = highByte
                    }
                } else {
                    // ESC 或 "~{" 表示可能是转义序列编码
                    if (inputState == f8.b_2.PURE_ASCII && (b == 0x1B || (b == 0x7B && lastChar == 0x7E))) {
                        inputState = f8.b_2.ESC_ASCII
                    }
                    lastChar = bytes[index].toInt()
                }
                index++
            }
            val foundIt = g8.b_2.a_2.FOUND_IT
            if (inputState == f8.b_2.ESC_ASCII) {
                val prober = g8.f_2()
                escProber = prober
                val models = arrayOfNulls<k8.b_2>(4)
                prober.a = models
                models[0] = k8.b_2(g8.f_2.e)
                models[1] = k8.b_2(g8.f_2.f)
                models[2] = k8.b_2(g8.f_2.g)
                models[3] = k8.b_2(g8.f_2.h)
                prober.e()
                if (prober.d(length, bytes) == foundIt) {
                    detectedCharset = prober.d
                }
            } else if (inputState == highByte) {
                for (p in 0..2) {
                    if (detectors[p]!!.d(length, bytes) == foundIt) {
                        detectedCharset = detectors[p]!!.a()
                        break
                    }
                }
            }
        }
        // 没有探测器确定结果时，取置信度最高且超过 0.2 的结果
        if (bytes.size > 0 && null == detectedCharset && inputState == highByte) {
            var maxConfidence = 0f
            var maxIndex = 0
            for (p in 0..2) {
                val confidence = detectors[p]!!.b()
                if (confidence > maxConfidence) {
                    maxConfidence = confidence
                    maxIndex = p
                }
            }
            if (maxConfidence > 0.2f) {
                detectedCharset = detectors[maxIndex]!!.a()
            }
        }
        escProber?.e()
        (0..2).forEach { detectors[it]?.e() }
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
