package app.settings.handlers

import accumulate.SwitchAnimationHelper
import app.player.ui2.AudioPlaybackFragment
import app.ui.BaseToolbarFragment
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

/**
 * 按 [kind] 把布尔状态同步到对应页面：0 为设置页开关，其它为播放页。
 */
class SwitchStateAction(
    private val target: BaseToolbarFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * kind must match the target type: 0 needs a SettingsFragment, any other value an
     * AudioPlaybackFragment. A mismatch throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val f = target as SettingsFragment
                val checked = value as Boolean?
                f.binding24?.modeSwitch?.let {
                    SwitchAnimationHelper.setSwitchChecked(checked, it)
                }
            }
            else -> {
                val f = target as AudioPlaybackFragment
                val flag = value as Boolean?
                if (flag != f.audioFocusLossFlag) {
                    f.initializeControllerAsync()
                    f.audioFocusLossFlag = flag!!
                }
            }
        }
    }
}
