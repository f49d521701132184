/*
 * Checks how CueSheetParser reads a cue sheet and how toMusicInfos turns it into per-track
 * entries, given the audio's total length in seconds. The sheets cover album and track fields, GBK
 * and BOM-marked UTF-8 text, CRLF line ends, pregaps, and tracks spread over several FILE entries.
 */
package media.cue

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File
import java.nio.file.Files

class CueSheetParserTest {

    @Test
    fun cueSheetFileSplitsIntoTracks() {
        val cue = Files.createTempFile("album", ".cue").toFile()
        // The sheet is written as GBK with CRLF line ends, so the parser must cope with both.
        cue.writeBytes(
            """
            REM GENRE "Jazz"
            REM DATE 1999
            PERFORMER "Band"
            TITLE "Album"
            FILE "album.flac" WAVE
              TRACK 01 AUDIO
                TITLE "One"
                INDEX 01 00:00:00
              TRACK 02 AUDIO
                TITLE "Two"
                PERFORMER "Guest"
                INDEX 00 01:00:00
                INDEX 01 01:02:15
            """.trimIndent().replace("\n", "\r\n").toByteArray(charset("GBK"))
        )
        val sheet = File(cue.path).inputStream().use { CueSheetParser.parseCueSheet(it) }!!
        val tracks = CueSheetParser.toMusicInfos(sheet, 180.0)

        assertEquals(listOf("One", "Two"), tracks.map { it.trackTitle })
        assertEquals(listOf("Band", "Guest"), tracks.map { it.trackArtist })
        // Track 02's INDEX 01 at 01:02:15 is 62 s plus 15 frames. At 75 frames per second those
        // frames are 200 ms, giving 62200 ms, and the INDEX 00 at 01:00:00 does not set the start.
        assertEquals(listOf(0L, 62200L), tracks.map { it.trackStartTime })
        // Each track ends where the next one starts, and the last ends at the 180.0-second length
        // passed in, which is 180000 ms.
        assertEquals(listOf(62200L, 180000L), tracks.map { it.trackEndTime })
        // Genre and date come from the sheet's REM lines and are carried onto the tracks.
        assertEquals("Jazz", tracks[0].genre)
        assertEquals("1999", tracks[0].date)
        assertEquals("album.flac", tracks[1].fileName)
    }

    @Test
    fun chineseSheetInGbkOrUtf8WithBomDecodes() {
        val text = "PERFORMER \"周杰伦\"\nTITLE \"十一月的萧邦\"\nFILE \"a.ape\" WAVE\n" +
            listOf("夜曲", "蓝色风暴", "发如雪", "黑色毛衣", "四面楚歌", "枫").mapIndexed { i, t ->
                "TRACK 0${i + 1} AUDIO\nTITLE \"$t\"\nINDEX 01 0$i:00:00\n"
            }.joinToString("")
        val bom = byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte())
        // The same sheet, once in GBK and once as UTF-8 after a byte-order mark, must decode to
        // the same titles.
        for (bytes in listOf(text.toByteArray(charset("GBK")), bom + text.toByteArray())) {
            val sheet = CueSheetParser.parseCueSheet(bytes.inputStream())!!
            assertEquals("十一月的萧邦", sheet.title)
            assertEquals("蓝色风暴", sheet.files.single().tracks[1].title)
        }
    }

    @Test
    fun eachFileKeepsItsOwnTracksAndAGapStaysWithTheTrackAfterIt() {
        // Track 03's pregap (INDEX 00) ends 2.flac; its INDEX 01 opens 3.flac.
        val text = "FILE \"1.flac\" WAVE\nTRACK 01 AUDIO\nINDEX 01 00:00:00\nFILE \"2.flac\" WAVE\nTRACK 02 AUDIO\n" +
            "INDEX 01 00:00:00\nTRACK 03 AUDIO\nINDEX 00 02:58:00\nFILE \"3.flac\" WAVE\nINDEX 01 00:00:00\n"
        val tracks = CueSheetParser.toMusicInfos(CueSheetParser.parseCueSheet(text.toByteArray().inputStream())!!, 180.0)
        assertEquals(listOf(1 to "1.flac", 2 to "2.flac", 3 to "3.flac"), tracks.map { it.trackNumber to it.fileName })
        // Every track starts at zero in its own file, because each INDEX 01 sits at 00:00:00 of
        // the FILE it follows.
        assertEquals(listOf(0L, 0L, 0L), tracks.map { it.trackStartTime })
    }
}
