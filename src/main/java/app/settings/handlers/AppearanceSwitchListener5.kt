/*
 * Sends every check change of a compound button to the AppearanceFragment's view model as a
 * SetDarkEmotionTextColorfulAction with the new checked state.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

/**
 * Handles karaoke global toggle changes.
 */
class AppearanceSwitchListener5(
    private val fragment: AppearanceFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.updateSettings(SetDarkEmotionTextColorfulAction(isChecked))
    }
}
