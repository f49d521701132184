/*
 * Sends each checked-state change to the fragment's viewModel as a SetHideNavigationBarAction
 * carrying the new state; buttonView is unused.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class AppearanceSwitchListener2(
    private val fragment: AppearanceFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.viewModel.updateSettings(
            SetHideNavigationBarAction(isChecked)
        )
    }
}
