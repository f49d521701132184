/*
 * Applies an incoming value to a UI target, with mode deciding how both are cast. Mode 0 shows a
 * Long millisecond offset on a LyricSettingsFragment. Mode 1 fills a BackupFragment from a
 * WebDAVStore. Any other mode flushes a ProviderConnection and ignores the value. The casts are
 * unchecked, so a mismatched target or value throws.
 */
package app.settings.handlers

import lyric.provider.bridge.ProviderConnection
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getFormattedString
import ink.trantor.coneplayer.getStringById
import ink.trantor.coneplayer.store.WebDAVStore
import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BindingUpdateFunction(
    private val target: Any,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val fragment = target as LyricSettingsFragment
                // The slider gets the raw milliseconds, while the footer shows seconds to two
                // places: 1500 becomes "1.50s".
                val sliderValue = value as Long
                fragment.binding.surroundSlider.value = sliderValue.toFloat()
                fragment.binding.footerText.text = getFormattedString(
                    R.string.settings_lyric_timeoffset,
                    getStringById(R.string.settings_lyric_timeoffset_description),
                    String.format(Locale.getDefault(), "%.2fs", sliderValue.toFloat() / 1000f)
                )
            }
            1 -> {
                val fragment = target as BackupFragment
                val settings = value as WebDAVStore
                fragment.viewModel.testConnection(MultiBindingAction(fragment, 1))
                // The binding is nullable, so each of these writes is skipped when the view is
                // gone.
                fragment.binding?.autoBackupSwitch?.isChecked = settings.isAutoBackup
                fragment.binding?.backupNameText?.text = settings.name
                // A time of 0 or less counts as no backup, and the label then keeps its previous
                // text.
                val latestBackupTime = settings.latestBackupTime.takeIf { it > 0 }
                if (latestBackupTime != null) {
                    fragment.binding?.latestBackupText?.text = getFormattedString(
                        R.string.profile_latest_backup_time, SimpleDateFormat(
                            "MM/dd HH:mm",
                            Locale.getDefault()
                        ).format(Date(latestBackupTime))
                    )
                }
            }
            else -> {
                val connection = target as ProviderConnection
                connection.flushPendingState()
            }
        }
    }
}
