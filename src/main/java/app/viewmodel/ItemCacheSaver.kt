/*
 * Saves a key for the given media item, made of its title and artist joined by an underscore,
 * through the app's settings store.
 */
package app.viewmodel

import androidx.media3.common.MediaItem
import app.player.getArtist
import app.player.getTitle
import ink.trantor.coneplayer.MyApplication

class ItemCacheSaver(
    private val owner: PlaybackViewModel,
    private val item: MediaItem
) {
    suspend fun save() {
        MyApplication.GlobalPrefs.getInstance().settingsDao.store.saveKey(
            "${getTitle(item)}_${getArtist(item)}"
        )
    }
}
