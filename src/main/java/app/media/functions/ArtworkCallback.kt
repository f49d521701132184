package app.media.functions

import app.image.launchOnMain

/**
 * Takes each message of the favourites analysis (busy, started, done or the error) and shows it as
 * a toast from the favourites sheet.
 */
class ArtworkCallback(private val host: AudioListFragment) : (String?) -> Unit {
    override fun invoke(message: String?) {
        host.launchOnMain { FavAiAnalysisTask.ShowResultToastAction(message).run() }
    }
}
