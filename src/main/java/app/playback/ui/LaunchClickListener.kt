/*
 * Handles a click in one of two ways chosen by kind: kind 0 runs the album fragment's optional
 * card-layout callback, and any other kind tries to open an external app through a URI, showing a
 * snackbar when no activity can take it.
 */
package app.playback.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import config.SecureConfig
import app.ui.BaseToolbarFragment
import com.google.android.material.snackbar.Snackbar
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.about.AboutFragment

/**
 * kind 0 requires owner to be a NormalAlbumFragment; every other kind requires an AboutFragment, or the
 * cast throws.
 */
class LaunchClickListener(private val owner: BaseToolbarFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                val playerFragment = owner as NormalAlbumFragment
                // A null callback makes the click do nothing.
                playerFragment.cardLayoutRef?.invoke()
            }
            else -> {
                val aboutFragment = owner as AboutFragment
                val intent = Intent()
                val uri =
                    "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + (SecureConfig.get("s.qq.group.key") ?: "")
                intent.data = Uri.parse(uri)
                try {
                    aboutFragment.startActivity(intent)
                } catch (e: Exception) {
                    val sBar =
                        Snackbar.make(aboutFragment.binding!!.root, aboutFragment.getString(R.string.cannot_join), Snackbar.LENGTH_INDEFINITE)
                    sBar.setAction(sBar.context.getText(R.string.confirm)) { sBar.dismiss() }.show()
                }
            }
        }
    }
}
