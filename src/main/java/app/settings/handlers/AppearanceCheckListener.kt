/*
 * Forwards each check change of this appearance-screen toggle to the fragment's viewModel as a
 * SetShowCommentInAlbumPageAction carrying the new state.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class AppearanceCheckListener(private val fragment: AppearanceFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.updateSettings(SetShowCommentInAlbumPageAction(isChecked))
    }

}
