/*
 * Holds the playlist to rename and the callback used to check names and reach the fragment.
 */
package app.playlist.dialog

import android.content.Context
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount

class RenameRequest(
    context: Context,
    val playbackList: PlaylistWithSongCount,
    val callback: NameCheckCallback
)
