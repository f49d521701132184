/*
 * Reacts to an appearance-screen toggle by passing launchOnIo the fragment and a ToggleSyncAction
 * holding the new checked state, with null as its second argument.
 */
package app.settings.handlers

import android.widget.CompoundButton
import app.image.launchOnIo
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class AppearanceToggleListener3(private val fragment: AppearanceFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        launchOnIo(fragment, ToggleSyncAction(isChecked, null))
    }

}
