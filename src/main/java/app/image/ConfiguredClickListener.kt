/*
 * On each click, plays a keyboard-tap haptic that ignores the system setting when the builder's
 * hapticFeedback() is true, then calls the builder's onClick if one is set.
 */
package app.image

import android.view.HapticFeedbackConstants
import android.view.View

class ConfiguredClickListener(
    private val config: ClickBuilder
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (config.hapticFeedback()) {
            view.performHapticFeedback(
                HapticFeedbackConstants.KEYBOARD_TAP,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }
        config.onClick?.invoke(view)
    }
}
