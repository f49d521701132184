/*
 * Clicking opens the website through a view intent started from the about fragment; the system
 * picks which installed app shows the page.
 */
package aboutactions

import android.content.Intent
import android.net.Uri
import android.view.View
import ink.trantor.coneplayer.ui.personal.settings.about.AboutFragment

/** Opens the app's website. */
class WebsiteClickListener(private val fragment: AboutFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://player.example/")))
    }
}
