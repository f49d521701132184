package app.sort

import ai.request.AiRequestBody
import ai.request.AiRequestConfig
import ai.request.AiRequestOptions
import ai.service.AiCacheKeys
import androidx.fragment.app.Fragment
import animation2.disable
import animation2.enable
import animation2.hide
import animation2.show
import app.ai.AudioStoryFragment
import app.client.Client
import app.viewmodel.DialogTextAction
import backup.BackupExportJob
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment
import io.noties.markwon.Markwon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import serializer.AiRequestFactory

/**
 * The answer of a request for a screen. Kind 0: AudioStoryFragment's interpretation of its song
 * (PlaybackViewModel.analyzeLyrics hands it both prompts through onRequest). Kind 1: the result of
 * BackupFragment's WebDAV connection check before an upload.
 */
class AiAnalysisCallback @JvmOverloads constructor(
    private val fragment: Fragment,
    private val kind: Int = 0
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            // The answer (or an error message, which may be null) is rendered as Markdown and the
            // answer buttons work again.
            0 -> {
                val story = fragment as AudioStoryFragment
                Markwon.create(MyApplication.INSTANCE).setMarkdown(story.binding.answerText, result as String? ?: "")
                story.binding.aiAnswerGroup.show()
                story.binding.loadingGroup.hide()
                story.binding.aiAnswerButtonGroup.enable()
            }
            // The server answered: the backup is made and uploaded, with the buttons off meanwhile
            // (BackupExportJob's end hides the progress and turns them on again).
            else -> if (result == true) {
                val backup = fragment as BackupFragment
                backup.binding?.progressIndicator?.show()
                backup.binding?.uploadButton?.disable()
                backup.binding?.exportButton?.disable()
                BackupExportJob.run(backup)
            }
        }
    }

    /**
     * Sends the analysis prompt; the review prompt is the story's, which the story button asks for
     * (app.viewmodel.loadStory). aiCommentsEnabled is the busy flag: while one analysis runs, another
     * reports that and sends nothing. A blank answer is neither cached nor shown; an answer is
     * cached under the song's interpret key (read first when the sheet opens again), then shown.
     */
    suspend fun onRequest(apiKey: String, analysisPrompt: String, reviewPrompt: String) {
        val story = fragment as AudioStoryFragment
        val answer = withContext(Dispatchers.IO) {
            if (!AiCacheKeys.aiCommentsEnabled) return@withContext ArtworkUtils.getStringById(R.string.ai_analysis_cancelled)
            AiCacheKeys.aiCommentsEnabled = false
            try {
                val request = AiRequestFactory.create("audio_analysis", AiRequestOptions(16380, 0.8, 8192), DialogTextAction(analysisPrompt))
                val content = Client.startEmpty(AiRequestBody(apiKey), request, AiRequestConfig.DEFAULT).firstOrNull()?.content
                if (content.isNullOrBlank()) return@withContext null
                val key = AiCacheKeys.interpretCacheKey(story.artist, story.title, story.album)
                MyApplication.INSTANCE.settingsRepository().putString(key, content)
                content
            } catch (e: Exception) {
                e.message ?: ""
            } finally {
                AiCacheKeys.aiCommentsEnabled = true
            }
        } ?: return
        withContext(Dispatchers.Main) { invoke(answer) }
    }
}
