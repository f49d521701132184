package app.ai

import ai.service.AiCacheKeys
import ai.service.DeepSeekStandIn
import android.view.View
import app.quickadapter.QuickItemAdapter
import app.playlist2.FileListFragment
import app.ui.actions.MusicMenuFragment
import app.ui.library.ScannedLibrary
import app.ui.settings.SettingsFragment2
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.ai.switchAiOn
import ink.trantor.coneplayer.ui.quickitem.musicmenu.MusicMenu
import ink.trantor.coneplayer.ui.personal.settings.tapDrawerItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** With the AI switched on in the drawer's AI settings, a song's menu has the AI interpret it through DeepSeek; the answer is cached per song. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AudioStoryFragmentTest {
    @Test
    fun songIsInterpretedOnceAndThenShownFromTheCache() {
        val server = DeepSeekStandIn.server
        val lib = ScannedLibrary(listOf("a/Song", "Singer", "Record", "Jazz"))
        try {
            lib.app.switchAiOn().dismiss()
            idleUntil { lib.app.find<SettingsFragment2>() == null }
            lib.app.tapDrawerItem(R.id.nav_video_library)
            lib.click(lib.activity.getString(R.string.song))
            val songs = lib.await<FileListFragment>()
            idleUntil { lib.rows(songs).size == 1 }
            val asked = server.chatRequests.size

            val first = open(lib, songs)
            idleUntil { first.binding.answerText.text.isNotEmpty() }
            // The stand-in answers with the prompt it got: the interpretation prompt of the song's tags.
            val answer = first.binding.answerText.text.toString()
            assertTrue(answer, answer.contains("Song") && answer.contains("Singer") && answer.contains("la la"))
            val sent = server.chatRequests.drop(asked).single().getAsJsonArray("messages")
            assertEquals(lib.activity.getString(R.string.ai_prompt_system), sent[0].asJsonObject["content"].asString)
            // The answer is cached as it came, under the song's artist, title and album.
            val key = AiCacheKeys.interpretCacheKey("Singer", "Song", "Record")
            val prompt = sent[1].asJsonObject["content"].asString
            assertEquals(prompt, runBlocking(Dispatchers.IO) { MyApplication.instance.settingsRepository().getString(key, "") })

            // Opened again, the sheet shows the cached answer and asks nothing.
            first.dismiss()
            idleUntil { lib.app.find<AudioStoryFragment>() == null }
            val second = open(lib, songs)
            idleUntil { second.binding.answerText.text.toString() == answer }
            assertEquals(asked + 1, server.chatRequests.size)
        } finally {
            lib.close()
        }
    }

    /** A long press on the song's row opens its menu; a tap on its "AI story" entry, the last, opens the sheet. */
    private fun open(lib: ScannedLibrary, songs: FileListFragment): AudioStoryFragment {
        lib.row(songs) { true }.performLongClick()
        val menu = lib.await<MusicMenuFragment>()
        idleUntil { lib.rows(menu).any { it is MusicMenu } }
        val list = lib.lists(menu).single { (it.adapter as? QuickItemAdapter)?.getCurrentItems()?.any { i -> i.data is MusicMenu } == true }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        lib.click(lib.activity.getString(R.string.ai_story), menu.requireView())
        return lib.await()
    }
}
