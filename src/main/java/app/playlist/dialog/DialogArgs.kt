/*
 * Bundles the context and the name checker that CreatePlaylistTask uses.
 */
package app.playlist.dialog

import android.content.Context

class DialogArgs(
    val context: Context,
    val callback: ExistenceChecker
)
