package lyric

import app.player.ui2.AudioPlaybackFragment
import ink.trantor.coneplayer.StartedApp
import java.io.File
import java.nio.charset.Charset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** A song's lyrics file beside it, in the charset it was saved in, shows line by line on the player's lyric page. */
@RunWith(RobolectricTestRunner::class)
class LyricFragmentTest {
    @Test
    fun sidecarLyricsInGbkShowOnTheLyricPage() {
        val app = StartedApp()
        try {
            val song = wav(app.activity, "gbk.wav")
            val lines = listOf("月亮代表我的心", "你问我爱你有多深", "我爱你有几分")
            File(song.parent, "gbk.lrc").writeBytes(
                lines.mapIndexed { i, line -> "[00:0$i.50]$line\n" }.joinToString("").toByteArray(Charset.forName("GBK")))
            // A plain text file of the same name comes after the .lrc one.
            File(song.parent, "gbk.txt").writeText("not these words")
            app.play(song)

            app.page.binding!!.moreButton!!.performClick()
            val page = app.page.childFragmentManager.findFragmentByTag(AudioPlaybackFragment.LRC) as LyricFragment
            idleUntil { page.isVisible && page.binding.lyricView.lyricRenders.size == lines.size }
            assertEquals(lines, page.binding.lyricView.lyricRenders.map { it.getFirstWord().displayText() })
        } finally {
            app.close()
        }
    }

    /** The lyric page, opened by the page's lyrics button, marks the line of the player's position as the song plays. */
    @Test
    fun theLyricPageMarksTheLineOfThePosition() {
        val app = StartedApp()
        try {
            val song = wav(app.activity, "lines.wav", 3)
            File(song.parent, "lines.lrc").writeText("[00:00.00]one\n[00:01.00]two\n[00:02.00]three\n")
            app.play(song)
            app.page.binding!!.moreButton!!.performClick()
            val page = app.page.childFragmentManager.findFragmentByTag(AudioPlaybackFragment.LRC) as LyricFragment
            val renders = { page.binding.lyricView.lyricRenders }
            idleUntil { page.isVisible && renders().size == 3 }
            // The line marked is the last one that starts at or before the position the player reports.
            fun position() = app.player.playbackPosition.value?.first ?: -1L
            idleUntil { position() >= 1000 && renders().indexOfFirst { it.isActive } == (position() / 1000).toInt().coerceAtMost(2) }
        } finally {
            app.close()
        }
    }
}
