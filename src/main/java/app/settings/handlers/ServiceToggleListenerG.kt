/*
 * Stores the switch state as the showCommentInAlbumContainer setting through the main controller,
 * on every check change.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils

class ServiceToggleListenerG : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AppSettings.showCommentInAlbumContainer.saveValue(ArtworkUtils.getMainController(), isChecked)
    }
}
