package app.splash

import android.Manifest
import android.os.Build
import android.view.View
import com.karumi.dexter.Dexter

/**
 * Asks for the permission to post the playback notification, which Android 13 introduced.
 */
class RequestNotificationPermissionListener(private val owner: SplashFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        Dexter.withContext(owner.requireContext())
            .withPermissions(Manifest.permission.POST_NOTIFICATIONS)
            .withListener(PermissionChecker2(owner))
            .check()
    }
}
