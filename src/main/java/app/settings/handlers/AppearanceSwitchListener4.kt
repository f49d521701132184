/*
 * Reacts to an appearance-screen toggle by handing launchOnIo the fragment and an
 * AppearanceApplyCoroutine built from that fragment and the new checked state.
 */
package app.settings.handlers

import android.widget.CompoundButton
import app.image.launchOnIo
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class AppearanceSwitchListener4(private val fragment: AppearanceFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        launchOnIo(fragment, AppearanceApplyCoroutine(fragment, isChecked))
    }

}
