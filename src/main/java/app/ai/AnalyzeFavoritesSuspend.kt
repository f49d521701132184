/*
 * Sends up to 100 shuffled favorites, one per line, for AI analysis; fewer than 10 only shows a
 * toast.
 */
package app.ai

import app.viewmodel.StiffnessOrTrackLabelMapper
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import util.FileNameBuilder

suspend fun AiFavoritesFragment.analyzeFavorites(prompt: String, title: String) {
    // Shuffling first picks a random subset, so 250 favorites yield 100 random ones.
    val favorites = analysisViewModel.Repository().load().shuffled().take(100)
    when {
        favorites.size < 10 -> ArtworkUtils.showToastById(R.string.preset_favorites_size)
        else -> {
            val list = favorites.joinToString("\n", transform = StiffnessOrTrackLabelMapper(1))
            summaryViewModel.requestAiAnalysis(title, FileNameBuilder.build(prompt, list), favorites.size, this::openAnalysisShowResultsFragment)
        }
    }
}
