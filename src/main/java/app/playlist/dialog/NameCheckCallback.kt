package app.playlist.dialog

import ink.trantor.coneplayer.MyApplication

class NameCheckCallback(val fragment: AudioCollectionFragment2) {
    /**
     * Reports the name as taken when any playlist is found for it.
     */
    suspend fun isNameTaken(inputName: String): Boolean {
        return MyApplication.instance.getPlaylistDao().getPlaylistByName(inputName) != null
    }
}
