package app.player.ui2

/**
 * Handles toggle changes emitted from the playback controls.
 */
internal class PlaybackStateHandler(
    private val fragment: AudioPlaybackFragment
) : (Boolean) -> Unit {
    override fun invoke(isShuffle: Boolean) {
        val binder = fragment.binder
        if (binder != null) {
            val service = binder.service
            val playerBinder = service.playerBinder
            // Without a connected player the value is kept on the service until it connects
            if (playerBinder == null) {
                service.pendingShuffle = isShuffle
            } else {
                playerBinder.setShuffle(isShuffle)
            }
        }
        // The queue UI follows the toggle even when there is no binder and no shuffle value was
        // stored.
        if (isShuffle) {
            fragment.showQueueFragment()
        } else {
            val existing = fragment.playlistFragment
            if (existing != null) {
                // commit() is asynchronous, so the fragment is removed on a later frame, not
                // immediately.
                fragment.childFragmentManager.beginTransaction().remove(existing).commit()
            }
        }
    }
}
