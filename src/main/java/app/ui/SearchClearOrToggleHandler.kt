/*
 * Callback with two modes. Kind 0 clears the toolbar's search text and reports a back click. Any
 * other kind sets the lyric settings' bass-boost switch from the Boolean argument.
 */
package app.ui

import accumulate.SwitchAnimationHelper
import app.settings.handlers.LyricSettingsFragment
import ink.trantor.android.base.ui.FileListToolBar

class SearchClearOrToggleHandler(target: Any, type: Int) : (Any?) -> Unit {

    private val kind: Int
    private val target: Any

    init {
        this.kind = type
        this.target = target
    }

    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> (target as FileListToolBar).run {
                views.searchEditText.text?.clear()
                callback?.onBackClicked()
            }
            else -> (target as LyricSettingsFragment).let {
                SwitchAnimationHelper.setSwitchChecked(obj as Boolean?, it.binding.bassBoostSwitch)
            }
        }

    }
}
