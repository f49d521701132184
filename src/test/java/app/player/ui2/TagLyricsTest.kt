/*
 * Writes a timestamped lyrics field into a scanned library song with jaudiotagger and plays that
 * song. It opens the lyric page with the player's more button and waits for two lyric renders.
 * Their first words must read as the two lines without their time tags.
 */
package app.player.ui2

import app.ui.library.ScannedLibrary
import java.io.File
import lyric.LyricFragment
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.idleUntil

/** Lyrics kept in the song file's own lyrics tag show on the player's lyric page. */
@RunWith(RobolectricTestRunner::class)
class TagLyricsTest {
    @Test
    fun lyricsInTheFilesTagShowOnTheLyricPage() {
        val lib = ScannedLibrary(listOf("a/Song", "Ann", "Blue", "Rock"))
        try {
            val song = File(lib.folder, "a/Song.wav")
            // commit() writes the field back into the file before play, so the lyrics reach the
            // app only through the file on disk.
            AudioFileIO.read(song).apply { tag.setField(FieldKey.LYRICS, "[00:00.20]first line\n[00:00.60]second line\n") }.commit()
            lib.app.play(song)
            lib.app.page.binding!!.moreButton!!.performClick()
            val page = lib.app.page.childFragmentManager.findFragmentByTag(AudioPlaybackFragment.LRC) as LyricFragment
            // Both conditions are polled together, so the assertion runs only once the view holds
            // exactly two renders.
            idleUntil { page.isVisible && page.binding.lyricView.lyricRenders.size == 2 }
            assertEquals(listOf("first line", "second line"), page.binding.lyricView.lyricRenders.map { it.getFirstWord().displayText() })
        } finally {
            lib.close()
        }
    }
}
