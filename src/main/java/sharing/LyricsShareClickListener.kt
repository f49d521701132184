package sharing

import android.content.Intent
import android.view.View
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.about.AboutFragment

/**
 * The about screen's share action (kind 1, the only kind built): shares the app's name and
 * website as plain text through the system share sheet.
 */
class LyricsShareClickListener(private val fragment: AboutFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val text = ArtworkUtils.getStringById(R.string.app_name) + " https://player.example/"
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        fragment.startActivity(Intent.createChooser(send, null))
    }
}
