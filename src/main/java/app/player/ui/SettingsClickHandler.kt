package app.player.ui

import android.view.View
import androidx.fragment.app.Fragment
import app.settings.handlers.LyricSettingsFragment

/**
 * The settings page's player-page row (SettingsFragment passes kind 2, the only kind constructed):
 * opens the player page's settings sheet, the one its track menu opens too.
 */
class SettingsClickHandler(private val fragment: Fragment, kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        LyricSettingsFragment().show(fragment.childFragmentManager, "LyricSettingsBottomSheet")
    }
}
