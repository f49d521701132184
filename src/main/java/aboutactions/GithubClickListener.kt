/*
 * A click starts an ACTION_VIEW intent for the source repository's page from the about fragment,
 * so the system chooses which app shows it.
 */
package aboutactions

import android.content.Intent
import android.net.Uri
import android.view.View
import ink.trantor.coneplayer.ui.personal.settings.about.AboutFragment

/** Opens the app's source repository page. */
class GithubClickListener(private val fragment: AboutFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://repo.example/maker/app")))
    }
}
