package app.ai

import ai.service.AiCacheKeys
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.tags.TagFetcher
import app.tags.TestAudio
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.idleUntil
import server.DeepSeekServer

/** Job 37: the AI interprets a song from its tags through DeepSeek; the answer is cached per song. */
@RunWith(RobolectricTestRunner::class)
class AudioStoryFragmentTest {
    @After
    fun quitHandlerThread() = TagFetcher.handler.looper.quitSafely()

    @Test
    fun songIsInterpretedOnceAndThenShownFromTheCache() = DeepSeekServer("sk-test", "1.00").use { server ->
        System.setProperty("coneplayer.deepseek.url", server.url())
        val song = File(Files.createTempDirectory("story").toFile(), "a.wav").apply { writeBytes(TestAudio.wav(8000)) }
        TestAudio.tag(song, "Song", "Singer", "Record", "Jazz", 1)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_ConePlayer) }.setup().get()
        val settings = ViewModelProvider(activity)[SettingsViewModel::class.java]
        // MainActivity keeps the API key's LiveData observed, so the sheets can read its value.
        settings.configDispatch.observe(activity) {}
        idleUntil { settings.settingsStore.value != null }
        settings.settingsStore.value!!.deepseekAPIKey = "sk-test"
        settings.settingsStore.commit()
        idleUntil { settings.configDispatch.value == "sk-test" }

        val first = open(activity, song)
        idleUntil { first.binding.answerText.text.isNotEmpty() }
        // The stand-in answers with the prompt it got: the interpretation prompt of the song's tags.
        val answer = first.binding.answerText.text.toString()
        assertTrue(answer, answer.contains("Song") && answer.contains("Singer") && answer.contains("la la"))
        val sent = server.chatRequests.single().getAsJsonArray("messages")
        assertEquals(activity.getString(R.string.ai_prompt_system), sent[0].asJsonObject["content"].asString)
        // The answer is cached as it came, under the song's artist, title and album.
        val key = AiCacheKeys.interpretCacheKey("Singer", "Song", "Record")
        val prompt = sent[1].asJsonObject["content"].asString
        assertEquals(prompt, runBlocking(Dispatchers.IO) { MyApplication.instance.settingsRepository().getString(key, "") })

        // Opened again, the sheet shows the cached answer and asks nothing.
        first.dismiss()
        val second = open(activity, song)
        idleUntil { second.binding.answerText.text.isNotEmpty() }
        assertEquals(1, server.chatRequests.size)
    }

    private fun open(activity: AppCompatActivity, song: File) = AudioStoryFragment().apply {
        arguments = Bundle().apply { putString("key_audio_PATH", song.path) }
        show(activity.supportFragmentManager, "AudioStory")
        activity.supportFragmentManager.executePendingTransactions()
    }
}
