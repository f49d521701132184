/*
 * Maps the checked radio id of a group to one of three theme-mode actions and sends it to the
 * AppearanceFragment's view model.
 */
package app.settings.handlers

import android.widget.RadioGroup
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

/**
 * Handles dynamic page theme mode radio changes.
 */
class AppearanceModeListener(
    private val fragment: AppearanceFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Any other id, such as a cleared group's -1, matches no branch, so no settings update is
        // sent.
        when (checkedId) {
            R.id.test_mode_off -> fragment.viewModel.updateSettings(SetDynamicThemeModeOffAction())
            R.id.test_mode_4 -> fragment.viewModel.updateSettings(SetDynamicThemeModeAlbumAction())
            R.id.test_mode_3 -> fragment.viewModel.updateSettings(SetDynamicThemeModeAutoAction())
        }
    }
}
