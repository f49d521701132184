package aboutactions

import android.view.View
import app.dialog.MaterialDialogBuilder
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.about.AboutFragment

/**
 * Shows the version history that the version check loaded (newest first); before it has loaded,
 * a toast says so.
 */
class ChangelogClickListener(private val fragment: AboutFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val versions = fragment.viewModel.versionInfo.value?.appVersionList?.sortedByDescending { it.versionCode }
        if (versions.isNullOrEmpty()) {
            ArtworkUtils.showToastById(R.string.changelog_unavailable)
            return
        }
        MaterialDialogBuilder(fragment.requireContext())
            .setTitle(R.string.changelog)
            .setMessage(versions.joinToString("\n\n") { "${it.versionName} (${it.versionDate})\n${it.versionInfo}" })
            .setPositiveButton(R.string.confirm, null)
            .show()
    }
}
