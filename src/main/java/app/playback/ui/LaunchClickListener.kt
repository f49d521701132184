package app.playback.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.config.BuildConfigReader
import app.ui.BaseToolbarFragment
import com.google.android.material.snackbar.Snackbar
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.about.AboutFragment

/**
 * kind 0 requires owner to be a PlayerFragment; every other kind requires an AboutFragment, or the
 * cast throws.
 */
class LaunchClickListener(private val owner: BaseToolbarFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                val playerFragment = owner as PlayerFragment
                playerFragment.cardLayoutRef?.invoke()
            }
            else -> {
                val aboutFragment = owner as AboutFragment
                val intent = Intent()
                val uri =
                    "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + BuildConfigReader.getValue("s.qq.group.key")
                intent.data = Uri.parse(uri)
                try {
                    aboutFragment.startActivity(intent)
                } catch (e: Exception) {
                    val sBar =
                        Snackbar.g(aboutFragment.binding!!.root, Snackbar.LENGTH_INDEFINITE, aboutFragment.getString(R.string.cannot_join))
                    sBar.setAction(sBar.h.getText(R.string.confirm)) { sBar.dismiss() }.i()
                }
            }
        }
    }
}
