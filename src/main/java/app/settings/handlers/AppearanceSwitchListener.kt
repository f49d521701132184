/*
 * Forwards each check change of a switch to the appearance screen's view model, wrapping the new
 * state in AlbumRatio11Setter.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class AppearanceSwitchListener(private val fragment: AppearanceFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.updateSettings(
            AlbumRatio11Setter(isChecked)
        )
    }
}
