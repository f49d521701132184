/*
 * Click handler for the upgrade action. It copies the stored settings_uuid to the clipboard under
 * the label "uuid", opens the pro web page with ACTION_VIEW, and then shows a toast about the copy
 * and the jump.
 */
package app.pro

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.showToastById
import ink.trantor.coneplayer.ui.personal.settings.pro.ProFragment

class ProUpgradeClickListener(private val fragment: ProFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = fragment.requireActivity()
        val scope = fragment.lifecycleScope
        val uuid = MyApplication.getPrefString("settings_uuid")
        val clipboard =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText("uuid", uuid))
        val url = Uri.parse("https://app.example/#/pro")
        val intent = Intent(Intent.ACTION_VIEW, url)
        // If no app can handle the view intent, startActivity throws and the toast is not shown.
        activity.startActivity(intent)
        showToastById(R.string.tips_copy_uuid_and_jump_to_browser_2)
    }
}
