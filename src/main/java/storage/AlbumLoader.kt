package storage

import ink.trantor.coneplayer.ui.personal.settings.storage.AudioStorageFragment

/** Runs once the media library is cleared: tells the app to reload it. */
class AlbumLoader(private val fragment: AudioStorageFragment) : () -> Unit {
    override fun invoke() = fragment.onMediaStoreReset()
}
