/*
 * Callback chosen by mode. Mode 0 mirrors a nullable Boolean into AppearanceFragment's second
 * switch through SwitchAnimationHelper. Any other mode stores a Pair of Ints as MainFragment's
 * sort order. The owner cast throws if the owner type and the mode disagree.
 */
package app.settings.handlers

import com.google.android.material.materialswitch.MaterialSwitch
import app.ui.BaseToolbarFragment
import ink.trantor.coneplayer.page.MainFragment
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment
import accumulate.SwitchAnimationHelper

class SortPairHandler(
    val owner: BaseToolbarFragment,
    val mode: Int
) : Function1<Any?, kotlin.Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val appearanceFragment = owner as AppearanceFragment
                val checked = p1 as Boolean?
                val viewBinding = appearanceFragment.binding23
                // With no binding or no second switch, the update is skipped.
                if (viewBinding == null) return
                val materialSwitch: MaterialSwitch = viewBinding.switchSecond ?: return
                SwitchAnimationHelper.setSwitchChecked(checked, materialSwitch)
            }

            else -> {
                val mainFragment = owner as MainFragment
                // This is an unchecked generic cast: only Pair is verified at runtime, so wrong
                // element types surface later, when sortOrder is read.
                val sortPair = p1 as Pair<Int, Int>
                mainFragment.mediaViewModel.sortOrder.setValue(sortPair)
            }
        }
    }
}
