/*
 * Starts an AI analysis of the user's tracks, or shows the stored result instead. run reads the
 * "AI_Analysis_Fav" setting first and, when it holds text, only opens the favorites sheet.
 * Otherwise it needs an API key and a non-blank online prompt. It then samples tracks on IO,
 * builds one line per track, fills the template and hands it to the audio view model.
 */
package app.media.functions

import ai.service.AiCacheKeys
import app.ai.AiFavoritesFragment
import app.image.launchOnMain
import app.image.launchOnIo
import app.text.FileNameBuilder
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R

class FavAiAnalysisTask(private val host: AudioListFragment) {

    suspend fun run() {
        val repository = AiCacheKeys.retrofitLazy
        val existingFavorite = MyApplication.AppComponents.get().getSettingsDao().getString("AI_Analysis_Fav", "")

        if (existingFavorite.isNotBlank()) {
            host.launchOnMain {
                AiFavoritesFragment().show(host.childFragmentManager, "AIAnalysisFavBottomSheet")
            }
            return
        }

        val apiKey = host.listViewModel.apiKey.value
        if (apiKey.isNullOrBlank()) {
            host.launchOnMain { ArtworkUtils.showToastById(R.string.ai_fav_init_required) }
            return
        }

        // Stops without a message when no online prompt is configured
        val promptTemplate = AppSettings.onlineConfig
            ?.favAIAnalysisPrompt
            ?.ifBlank { null }
            ?: return

        host.launchOnIo {
            // Random sample capped at 100: a library of 250 tracks sends 100, and one of 40 sends
            // all 40 in random order.
            val tracks = app.viewmodel.AlbumArtworkLoader()
                .load()
                .shuffled()
                .take(100)

            // Fewer than 10 tracks, such as 7, stop here with a shortage toast and no request.
            if (tracks.size < 10) {
                host.launchOnMain { ArtworkUtils.showToastById(R.string.ai_fav_track_shortage) }
                return@launchOnIo
            }

            val trackSummary = tracks.joinToString("\n") { track ->
                "title:${track.title},artist:${track.artist},album:${track.album}"
            }

            val finalPrompt = FileNameBuilder.formatOrDefault(promptTemplate, trackSummary)
            host.audioViewModel
                .analyzeFavorites(
                    apiKey = apiKey,
                    prompt = finalPrompt,
                    count = tracks.size,
                    callback = ArtworkCallback(host)
                )
        }
    }

    class ShowResultToastAction(private val message: String?) {
        suspend fun run() {
            // A null message shows nothing.
            message?.let { ArtworkUtils.showToast(it) }
        }
    }
}
