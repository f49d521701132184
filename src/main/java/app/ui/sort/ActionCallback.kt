/*
 * Turns the loudness switch on only when the language is Traditional-Simplified.
 */
package app.ui.sort

import app.settings.handlers.LyricSettingsFragment

// 语言切换事件监听
fun LyricSettingsFragment.observeLanguageChanges(language: String) {
    with(binding) {
        loudnessSwitch.isChecked = language == "Traditional-Simplified"
    }
}
