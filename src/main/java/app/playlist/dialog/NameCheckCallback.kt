package app.playlist.dialog

import ink.trantor.coneplayer.MyApplication

class NameCheckCallback(val dialog: PlaylistDialog) {
    /**
     * Notifies the dialog before the lookup, then reports the name as taken when any playlist is
     * found for it.
     */
    suspend fun isNameTaken(inputName: String): Boolean {
        dialog.onNameCheckStarted()
        return MyApplication.getInstance().playlistDao.findByName(inputName) != null
    }
}
