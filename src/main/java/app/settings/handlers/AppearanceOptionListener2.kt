package app.settings.handlers

import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

/**
 * Handles dynamic theme mode radio changes.
 */
class AppearanceOptionListener2(
    private val fragment: AppearanceFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Any other id, including -1 after clearCheck, matches no branch and changes nothing.
        when (checkedId) {
            R.id.option_1 -> fragment.viewModel.updateSettings(DynamicPageThemeMinus1Setter())
            R.id.option_2 -> fragment.viewModel.updateSettings(DynamicPageTheme1Setter())
            R.id.option_3 -> fragment.viewModel.updateSettings(DynamicPageTheme2Setter())
            else -> return
        }
        // The mode (-1 system, 1 light, 2 dark: AppCompatDelegate's values) applies now, and under the
        // name that the app's start reads.
        val mode = fragment.viewModel.settingsStore.value?.dynamicPlaybackPageTheme ?: return
        MyApplication.putGlobalInt(mode, "settings_night_mode")
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
