/*
 * Callback that applies an observed Boolean to one of two settings screens. With kind 0, a null
 * value is passed straight to the switch helper. Other kinds need a non-null Boolean, and every
 * icon update is skipped while the backup fragment's binding is null.
 */
package app.settings.handlers

import accumulate.SwitchAnimationHelper
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.fragment.app.Fragment
import animation2.setImageFromResource
import animation2.setImageTintAttr
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment

/**
 * kind 0 drives the lyric lock switch, any other kind the backup status icon. The target's
 * type must match the kind, or the cast throws.
 */
class MultiBindingAction(private val target: Fragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {

        when (kind) {
            0 -> {
                val fragment = target as LyricSettingsFragment

                val checked = value as Boolean?

                SwitchAnimationHelper.setSwitchChecked(
                    checked,
                    fragment.binding.lockSwitch
                )
            }

            else -> {
                val fragment = target as BackupFragment

                // True shows a filled check icon tinted with a fixed color. False shows a warning
                // icon tinted with the theme's colorError attribute.
                if (value as Boolean) {
                    fragment.binding?.statusIcon?.setImageFromResource(R.drawable.checkbox_circle_fill)
                    fragment.binding?.statusIcon?.imageTintList =
                        ColorStateList.valueOf(Color.parseColor("#63A002"))
                } else {
                    fragment.binding?.statusIcon?.setImageFromResource(R.drawable.error_warning_fill)
                    fragment.binding?.statusIcon?.setImageTintAttr(android.R.attr.colorError)
                }
            }

        }
    }
}
