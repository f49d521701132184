/*
 * Shows message as a toast, doing nothing when it is null.
 */
package app.ai

import ink.trantor.coneplayer.ArtworkUtils

suspend fun showMessage(message: String?) {
    message?.run { ArtworkUtils.showToast(this) }
}
