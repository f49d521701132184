package app.splash

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

// Listener: reacts to the permission check result, with rationale fallback
class PermissionChecker1(
    private val owner: SplashFragment
) : MultiplePermissionsListener {
    /**
     * Continues to checkPermissions only when every requested permission is granted; any denial
     * shows the permission buttons so the user can retry.
     */
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (report.areAllPermissionsGranted()) {
            owner.checkPermissions()
        } else {
            owner.showPermissionButtons()
        }
    }
    /**
     * The request goes on to the system's dialog; the buttons are shown meanwhile.
     */
    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {
        token?.continuePermissionRequest()
        owner.showPermissionButtons()
    }
}
