/*
 * LyricParser turns LRC text and TTML XML into LyricLine lists, with times in milliseconds.
 * content() keeps only LyricContentLine, dropping metadata such as the title. groupByTime gathers
 * lines that share a start time and sets each group's hitOffset.
 */
package app.lyrics.render

import app.text.CharsetDetector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LyricParserTest {

    private fun content(lines: List<LyricLine>) = lines.filterIsInstance<LyricContentLine>()

    @Test
    fun sidecarLrcAndTtmlFilesParseIntoTimedLinesAndWords() {
        val dir = Files.createTempDirectory("lyrics").toFile()
        val lrc = File(dir, "song.lrc")
        // The bytes are GBK rather than UTF-8, so the text only reads right if the detector finds
        // the encoding.
        lrc.writeBytes(
            ("[ti:月亮代表我的心]\n[ar:邓丽君]\n" +
                "[00:01.00]<00:01.00>我<00:01.50>爱<00:02.00>你<00:03.00>\n" +
                "[00:01.00]I love you\n" +
                "[00:03.5]你问我爱你有多深\n").toByteArray(charset("GBK"))
        )
        val parsed = LyricParser.parse(CharsetDetector.detectAndDecode(lrc.readBytes()), false)

        assertEquals("月亮代表我的心", (parsed[0] as LyricMetadata).text)
        val lines = content(parsed)
        assertEquals(listOf("我爱你", "I love you", "你问我爱你有多深"), lines.map { it.text })
        assertEquals(listOf(1000L, 1000L, 3500L), lines.map { it.startTime })
        // A word-timed line ends at its closing tag, 3000; a plain line ends where the next later
        // line starts, 3500; the last line stays open at Long.MAX_VALUE.
        assertEquals(listOf(3000L, 3500L, Long.MAX_VALUE), lines.map { it.endTime })
        // Each word runs from its tag to the next; the final <00:03.00> closes 你.
        assertEquals(listOf(1000L to 1500L, 1500L to 2000L, 2000L to 3000L),
            lines[0].lyricWords.map { it.startTime to it.endTime })
        // The translation sharing the main line's time is drawn with it.
        assertEquals(listOf(2, 1), LyricParser.groupByTime(lines.toMutableList()).map { it.size })

        val ttml = File(dir, "song.ttml")
        ttml.writeText(
            """<tt xmlns="http://www.w3.org/ns/ttml" xmlns:ttm="http://www.w3.org/ns/ttml#metadata">""" +
                """<head><metadata><ttm:agent type="person" xml:id="v1"/></metadata></head><body><div>""" +
                """<p begin="00:01.000" end="00:03.000" ttm:agent="v1"><span begin="00:01.000" end="00:02.000">Hello</span> """ +
                """<span begin="00:02.100" end="00:03.000">world</span><span ttm:role="x-translation">你好世界</span></p>""" +
                """<p begin="00:03.000" end="00:04.000"><span begin="00:03.000" end="00:04.000">Bye</span>""" +
                """<span ttm:role="x-bg"><span begin="00:03.200" end="00:03.800">(ooh)</span></span></p>""" +
                "</div></body></tt>"
        )
        val sung = content(LyricParser.parse(CharsetDetector.detectAndDecode(ttml.readBytes()), false))

        // The translation span becomes its own line after the main one, and the x-bg span a
        // separate line with its parentheses dropped.
        assertEquals(listOf("Hello world", "你好世界", "Bye", "ooh"), sung.map { it.text })
        assertEquals(listOf(LineRole.CONTENT, LineRole.CONTENT, LineRole.CONTENT, LineRole.BG), sung.map { it.type })
        // The space between spans is a word of its own, starting where Hello ends.
        assertEquals(listOf("Hello" to 1000L, " " to 2000L, "world" to 2100L),
            sung[0].lyricWords.map { it.text to it.startTime })
        assertEquals(listOf(3200L, 3800L), listOf(sung[3].startTime, sung[3].endTime))
    }

    @Test
    fun offsetTagShiftsTheLinesAfterIt() {
        // The offset applies only after its tag: 2000 + 500 = 2500 for the second line and its
        // words, while the first line stays at 1000.
        val lines = content(LyricParser.parse("[00:01.00]a\n[offset:500]\n[00:02.00]<00:02.00>b<00:02.50>c\n", false))
        assertEquals(listOf(1000L, 2500L), lines.map { it.startTime })
        assertEquals(listOf(2500L, 3000L), lines[1].lyricWords.map { it.startTime })
    }

    @Test
    fun shortFractionsAreTenthsAndHundredths() {
        // One digit is tenths (.5 = 500), two are hundredths (.05 = 50), three are milliseconds,
        // and a missing fraction counts as zero.
        val lines = content(LyricParser.parse("[00:01.5]a\n[00:02.05]b\n[00:03.005]c\n[01:00]d\n", false))
        assertEquals(listOf(1500L, 2050L, 3005L, 60000L), lines.map { it.startTime })
    }

    @Test
    fun untimedAndEmptyLinesAreDropped() {
        // Text with no tag, empty and blank lines, and a tag that is not a time are all dropped.
        val lines = content(LyricParser.parse("junk before\n[00:01.00]\n[00:02.00]  \nplain\n[xx:yy]z\n[00:03.00]kept\n", false))
        assertEquals(listOf("kept"), lines.map { it.text })
    }

    @Test
    fun creditLinesAreDroppedOnlyWhenAsked() {
        val text = "[00:00.00]作词：甲\n[00:01.00]作曲：乙\n[00:02.00]第一句\n"
        assertEquals(listOf("第一句"), content(LyricParser.parse(text, true)).map { it.text })
        assertEquals(3, content(LyricParser.parse(text, false)).size)
        // Credit lines at the end take the lines before them with them no more.
        assertEquals("第一句", content(LyricParser.parse("[00:01.00]第一句\n[00:02.00]制作人：A\n[00:03.00]混音：B\n", true)).first().text)
    }

    @Test
    fun voiceTagsBecomeRolesAndAlternateAlignment() {
        // Only the first colon splits off the voice tag, and the space after it is trimmed.
        val lines = content(LyricParser.parse("[00:01.00]v1: a:b\n[00:02.00]v2:c\n[00:03.00]v1:d\n", false))
        assertEquals(listOf("v1", "v2", "v1"), lines.map { it.role })
        assertEquals("a:b", lines[0].text)
        // Alignment alternates as the voice changes: v1, v2, v1 give normal, opposite, normal.
        assertEquals(listOf(android.text.Layout.Alignment.ALIGN_NORMAL, android.text.Layout.Alignment.ALIGN_OPPOSITE,
            android.text.Layout.Alignment.ALIGN_NORMAL), lines.map { it.forceAlignment })
    }

    @Test
    fun hitOffsetIsTheGapToThePreviousLineClamped() {
        val groups = LyricParser.groupByTime(
            content(LyricParser.parse("[00:01.00]<00:01.00>a<00:01.50>\n[00:02.00]<00:02.00>b<00:02.10>\n[00:20.00]c\n", false)).toMutableList()
        )
        // The first group gets 0. The second gets the gap from 1500, where a ends, to 2000, which
        // is 500. The third's gap from 2100 to 20000 is 17 900, clamped to 600.
        assertEquals(listOf(0L, 500L, 600L), groups.map { it.first().hitOffset })
        // Before its first word, a line counts as playing from hitOffset earlier.
        val line = LyricContentLine(1000, 2000, "x", listOf(LyricWord(1000, 2000, "x")), "", LineRole.CONTENT, hitOffset = 200)
        // With hitOffset 200, a line starting at 1000 counts from 800 inclusive.
        assertTrue(line.containsTime(800) && !line.containsTime(799))
    }

    @Test
    fun truncatedTtmlKeepsTheLinesReadSoFar() {
        val lines = content(LyricParser.parse(
            """<tt xmlns="http://www.w3.org/ns/ttml"><body><p begin="1" end="2"><span begin="1" end="1.5">a</span>""", false))
        // Unclosed elements still yield the lines parsed so far, and a bare "1" is read as
        // seconds.
        assertEquals(listOf("a" to 1000L), lines.map { it.text to it.startTime })
    }
}
