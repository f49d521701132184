/*
 * Runs one of several small actions chosen by kind, taking its input from invoke's argument and
 * its context from payload, and always returns Unit. Kind 0 deletes the FavDir rows whose dir
 * equals the payload path. Kind 2 shows a snackbar on the main activity when the version list
 * holds a qualifying entry. Every other kind pushes a loudness flag from the playback fragment
 * into the player service. The casts make the right pairing of kind, payload and argument a
 * precondition of each call.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import app.player.ui2.AudioPlaybackFragment
import app.startup2.AppVersionClickListener
import app.startup2.AppVersionComparator
import ink.trantor.android.mediaplayer.MediaPlayerService
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.about.AppVersion
import ink.trantor.coneplayer.ui.personal.settings.about.AppVersionInfo
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class ActionDispatcher(private val payload: Any?, private val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? { when (kind) { 0 -> { val keepPath = payload as String; val connection = p1 as SQLiteConnection; val delStmt = connection.prepare(
                                "DELETE FROM FavDir WHERE dir = ?"
                            )
                            // The finally block closes the statement even if binding or stepping
                            // throws; one step is enough because a DELETE yields no rows.
                            try {
                                delStmt.bindText(1, keepPath)
                                delStmt.step()
                            } finally {
                                delStmt.close()
                            } }
                    2 -> { val mainActivity = payload as MainActivity; val appVersionInfo = p1 as AppVersionInfo
        // Newest listed version whose code is above 151
        val appVersion: AppVersion? = appVersionInfo.appVersionList
            .sortedWith(AppVersionComparator())
            .reversed()
            .firstOrNull { it.versionCode > 151 }
        // If the list has no version above 151, nothing is shown.
        if (appVersion != null) {
            // Duration 0 is Snackbar.LENGTH_LONG; the action hands the chosen version and the
            // activity to AppVersionClickListener.
            val snackBar = Snackbar.make(
                mainActivity.binding.rootLayout,
                ArtworkUtils.getFormattedString(R.string.new_version_available, appVersion.versionName),
                0
            )
            snackBar.setAction(
                ArtworkUtils.getStringById(R.string.view),
                AppVersionClickListener(appVersion, mainActivity)
            )
            snackBar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
            snackBar.show()
        } }
                    else -> { val fragment = payload as AudioPlaybackFragment; val loudnessEnabled = p1 as Boolean?
        val binder = fragment.binder
        if (binder != null) {
            // The flag is only read once a binder is present, and it must be non-null then.
            val value = loudnessEnabled!!
            val media3 = binder.service
            val binder2 = media3.playerBinder
            if (binder2 == null) {

                // Player service not bound yet: keep the value for later
                media3.loudnessEnabled = value
            } else {

                // Player service bound: apply the value right away
                val svc = binder2.playerService
                svc.loudnessEnabled = value
                svc.loudnessHelper?.enabled = value
                // Both the service field and the helper are set before applyLoudness(svc) is
                // called; with no helper, only the field changes.
                MediaPlayerService.applyLoudness(svc)
            }
        }
         } }
        return Unit
    }
}
