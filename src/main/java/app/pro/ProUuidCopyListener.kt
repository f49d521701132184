/*
 * Long-press handler that copies the stored settings_uuid to the clipboard under the label "uuid".
 */
package app.pro

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.ui.personal.settings.pro.ProFragment

class ProUuidCopyListener(private val fragment: ProFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val activity = fragment.requireActivity()
        val uuid = MyApplication.getPrefString("settings_uuid")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText("uuid", uuid))
        // Returning true marks the long press as handled, so no regular click fires after it.
        return true
    }
}
