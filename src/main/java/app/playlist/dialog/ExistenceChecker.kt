/*
 * Suspends while the app's playlist DAO looks up the name, returning true on a non-null result.
 */
package app.playlist.dialog

import ink.trantor.coneplayer.MyApplication

class ExistenceChecker(val fragment: AudioCollectionFragment2) {
  suspend fun containsPlaylist(name: String): Boolean {
    fragment.audioViewModel
    return MyApplication.instance.getPlaylistDao().getPlaylistByName(name) != null
  }
}
