/*
 * Writes a silent WAV, tags it through jaudiotagger and reads it back with TagFetcher. It checks
 * each text field, the track number, the lyrics and the cover bytes, and that a text file yields
 * null. TestAudio builds the WAV bytes and writes the fixed tags that other tests also rely on.
 */
package app.tags

import java.io.File
import java.nio.file.Files
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.images.ArtworkFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class TagFetcherTest {
    // The reader's handler thread would keep the test JVM alive.
    @After
    fun quitHandlerThread() {
        TagFetcher.handler.looper.quitSafely()
    }

    @Test
    fun tagsAndCoverComeFromTheFile() {
        // Silences jaudiotagger's logger, which would otherwise print while the file is read and
        // written.
        java.util.logging.Logger.getLogger("org.jaudiotagger").level = java.util.logging.Level.OFF
        val dir = Files.createTempDirectory("tags").toFile()
        val wav = File(dir, "a.wav").apply { writeBytes(TestAudio.wav(8000)) }
        TestAudio.tag(wav, "Song", "Singer", "Record", "Jazz", 3)
        val tags = TagFetcher.readTags(wav, true)!!
        assertEquals("Song", tags.title)
        assertEquals("Singer", tags.artist)
        assertEquals("Record", tags.album)
        assertEquals("Jazz", tags.genre())
        assertEquals(3, tags.trackNumber())
        assertEquals("la la", tags.lyrics)
        // The cover is the four bytes that tag() stores, so its size is 4.
        assertEquals(4, tags.artwork!!.size)
        assertNull(TagFetcher.readTags(File(dir, "note.txt").apply { writeText("not audio") }, false))
    }
}

object TestAudio {
    /** A mono 16-bit PCM WAV of silence. */
    fun wav(samples: Int): ByteArray {
        // Two bytes per 16-bit sample: 8000 samples give 16000 data bytes after the 44-byte
        // header, which is one second at the 8000 Hz rate written below.
        val data = samples * 2
        val b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        // The RIFF size is the file length minus 8, that is 36 + data. The format chunk gives PCM,
        // one channel, 8000 Hz, 16000 bytes per second, 2-byte frames and 16 bits.
        b.put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        return b.array()
    }

    fun tag(file: File, title: String, artist: String, album: String, genre: String, track: Int) {
        val audio = AudioFileIO.read(file)
        val tag = audio.tagOrCreateAndSetDefault
        tag.setField(FieldKey.TITLE, title)
        tag.setField(FieldKey.ARTIST, artist)
        tag.setField(FieldKey.ALBUM, album)
        tag.setField(FieldKey.GENRE, genre)
        tag.setField(FieldKey.TRACK, track.toString())
        // The lyrics "la la" and the 4-byte PNG artwork are the same on every call, and commit
        // writes the whole tag into the file.
        tag.setField(FieldKey.LYRICS, "la la")
        tag.setField(ArtworkFactory.getNew().apply { binaryData = byteArrayOf(1, 2, 3, 4); mimeType = "image/png" })
        audio.commit()
    }
}
