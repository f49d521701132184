package app.text

import java.nio.charset.Charset
import org.junit.Assert.assertEquals
import org.junit.Test

/** Lyrics files in a Unicode form are read by their byte order mark. */
class CharsetDetectorTest {
    @Test
    fun byteOrderMarksPickTheirUnicodeForm() {
        val text = "[00:01.00]月亮代表我的心"
        for (name in listOf("UTF-8", "UTF-16BE", "UTF-16LE", "UTF-32BE", "UTF-32LE")) {
            val charset = Charset.forName(name)
            assertEquals(name, text, CharsetDetector.detectAndDecode("\uFEFF".toByteArray(charset) + text.toByteArray(charset)))
        }
    }
}
