/*
 * Clicking feedback hands the system an ACTION_VIEW intent for the issue page, which opens in
 * whatever app handles web links.
 */
package aboutactions

import android.content.Intent
import android.net.Uri
import android.view.View
import ink.trantor.coneplayer.ui.personal.settings.about.AboutFragment

/** Feedback goes to the repository's issue page. */
class FeedbackClickListener(private val fragment: AboutFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://repo.example/maker/app/issues")))
    }
}
