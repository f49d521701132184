package app.settings.handlers

import android.view.View
import animation2.hide
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

/** Removes the custom splash image: its file and key go, the preview empties and the button hides. */
class ClearSplashClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        SettingsFragment.clearCustomSplash()
        fragment.binding24?.let {
            it.customSplashImage.setImageDrawable(null)
            hide(it.clearSplashButton)
        }
    }
}
