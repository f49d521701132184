/*
 * Long-press handler on the about screen: the stored id goes to the clipboard, then a toast
 * confirms the copy.
 */
package aboutactions

import android.view.View
import app.image.copyToClipboard
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.about.AboutFragment

/** A long press on the version copies the installation id (settings_uuid). */
class CopyIdLongClickListener(private val fragment: AboutFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        MyApplication.GlobalPrefs.getGlobalString("settings_uuid").copyToClipboard(fragment.requireContext(), "uuid")
        ArtworkUtils.showToastById(R.string.copied)
        // Returning true marks the long press as handled, so no click follows it.
        return true
    }
}
