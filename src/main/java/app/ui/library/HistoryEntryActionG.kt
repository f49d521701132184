package app.ui.library

import app.image.launchOnIo

class HistoryEntryActionG(
    private val receiver: MusicLibraryCache
) : (ink.trantor.android.media.audio.AlbumHistoryEntity) -> Unit {
    override fun invoke(p1: ink.trantor.android.media.audio.AlbumHistoryEntity) {
        // Hands the entry to a RecentAlbumLoader started through launchOnIo.
        receiver.launchOnIo { RecentAlbumLoader(receiver, p1).load() }
    }
}
