/*
 * Holds the playlist and the callback for the add-to dialog; the context is not kept.
 */
package app.playlist.dialog

import android.content.Context
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount

class PlaylistMenuArgs(
    context: Context,
    
    val playbackList: PlaylistWithSongCount,
    
    val callback: AddToPlaylistCallback
)
