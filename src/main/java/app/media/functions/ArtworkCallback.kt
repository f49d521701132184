package app.media.functions

import app.image.launchOnIo

/**
 * Takes each message of the favourites analysis (busy, started, done or the error) and shows it as
 * a toast from the favourites sheet.
 */
class ArtworkCallback(private val host: AudioListFragment) : (String?) -> Unit {
    override fun invoke(message: String?) {
        host.launchOnIo { FavAiAnalysisTask.ShowResultToastAction(message).run() }
    }
}
