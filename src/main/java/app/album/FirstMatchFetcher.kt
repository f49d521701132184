/*
 * Finds the first stored path for an album and artist pair and shows it as the fragment's header
 * art. If the lookup returns nothing, nothing happens.
 */
package app.album

import androidx.lifecycle.lifecycleScope
import app.image.launchTask
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import kotlinx.coroutines.CoroutineScope

class FirstMatchFetcher(
    private val titleArtistPair: Pair<String, String>,
    private val viewModel: GenreAlbumFragment
) {
    suspend fun fetch(scope: CoroutineScope) {
        val dao = MyApplication.getInstance()
            .audioDao2()
        // The pair's first and second values are passed as the two lookup arguments, in that
        // order.
        val firstMatch = dao.getPathsByAlbum(titleArtistPair.first, titleArtistPair.second).firstOrNull()
        firstMatch?.let {
            // The header update runs as a task in the caller's scope.
            scope.launchTask { LyricsDisplayUpdater(viewModel, it).run() }
        }
    }
    private class LyricsDisplayUpdater(
        private val viewModel: GenreAlbumFragment,
        private val url: String
    ) {
        fun run() {
            // If binding is null, the view is gone and the art is skipped.
            viewModel.binding?.let { ArtworkUtils.setAlbumArt(it.headerIcon, url, viewModel.lifecycleScope) }
        }
    }
}
