package app.ai

import ai.service.AiCacheKeys
import ai.service.DeepSeekStandIn
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.tags.TestAudio
import app.ui.actions.MusicMenuFragment
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.entity
import playback.TestAudio.idleUntil

/** Job 37: from a song's menu, the AI interprets the song from its tags through DeepSeek; the answer is cached per song. */
@RunWith(RobolectricTestRunner::class)
class AudioStoryFragmentTest {
    @Test
    fun songIsInterpretedOnceAndThenShownFromTheCache() {
        val server = DeepSeekStandIn.server
        val asked = server.chatRequests.size
        val song = File(Files.createTempDirectory("story").toFile(), "a.wav").apply { writeBytes(TestAudio.wav(8000)) }
        TestAudio.tag(song, "Song", "Singer", "Record", "Jazz", 1)
        val started = StartedApp()
        val settings = ViewModelProvider(started.activity)[SettingsViewModel::class.java]
        idleUntil { settings.settingsStore.value != null }
        // The user's API key, and the AI entries switched on in the settings.
        settings.settingsStore.value!!.deepseekAPIKey = DeepSeekStandIn.API_KEY
        settings.settingsStore.value!!.aiExplore = true
        settings.settingsStore.commit()
        idleUntil { settings.configDispatch.value == DeepSeekStandIn.API_KEY && settings.aiExplore.value == true }

        val first = open(started, song)
        idleUntil { first.binding.answerText.text.isNotEmpty() }
        // The stand-in answers with the prompt it got: the interpretation prompt of the song's tags.
        val answer = first.binding.answerText.text.toString()
        assertTrue(answer, answer.contains("Song") && answer.contains("Singer") && answer.contains("la la"))
        val sent = server.chatRequests.drop(asked).single().getAsJsonArray("messages")
        assertEquals(started.activity.getString(R.string.ai_prompt_system), sent[0].asJsonObject["content"].asString)
        // The answer is cached as it came, under the song's artist, title and album.
        val key = AiCacheKeys.interpretCacheKey("Singer", "Song", "Record")
        val prompt = sent[1].asJsonObject["content"].asString
        assertEquals(prompt, runBlocking(Dispatchers.IO) { MyApplication.instance.settingsRepository().getString(key, "") })

        // Opened again, the sheet shows the cached answer and asks nothing.
        first.dismiss()
        idleUntil { started.find<AudioStoryFragment>() == null }
        val second = open(started, song)
        idleUntil { second.binding.answerText.text.toString() == answer }
        assertEquals(asked + 1, server.chatRequests.size)
        started.close()
    }

    /** A tap on a song in a list opens its menu; a tap on its "AI story" entry opens the sheet. */
    private fun open(started: StartedApp, song: File): AudioStoryFragment {
        MusicMenuFragment.newInstance(entity(song)).show(started.activity.supportFragmentManager, "PlaybackSettingsBottomSheet")
        val label = started.activity.getString(R.string.ai_story)
        // The entry is the last of the menu: the list is scrolled to it as a user would.
        val first = started.activity.getString(R.string.add_to_playlist)
        idleUntil { started.find<MusicMenuFragment>()?.view?.let { v -> shown(v).any { it is TextView && it.text == first } } == true }
        var list: View = shown(started.find<MusicMenuFragment>()!!.requireView()).first { it is TextView && it.text == first }
        while (list !is RecyclerView) list = list.parent as View
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idleUntil { shown(list).any { it is TextView && it.text == label } }
        var item: View = shown(list).first { it is TextView && it.text == label }
        while (!item.isClickable) item = item.parent as View
        item.performClick()
        idleUntil { started.find<AudioStoryFragment>() != null }
        return started.find()!!
    }

    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
}
