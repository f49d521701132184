/*
 * On click, launches a system image picker over external MediaStore images through the fragment's
 * intentLauncher.
 */
package app.settings.handlers

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class PickImageClickListener(
    val fragment: SettingsFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            val pickIntent = Intent("android.intent.action.PICK")
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            fragment.intentLauncher.launch(pickIntent)
        } catch (e: Exception) {
            // Any launch failure, such as no activity handling the pick intent, is only printed,
            // so the click then has no visible effect.
            e.printStackTrace()
        }
    }
}
