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
     * The token is not used here; the buttons are shown instead.
     */
    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {
        owner.showPermissionButtons()
    }
}
