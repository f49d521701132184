/*
 * Handles the result of a multi-permission request for the splash fragment. If every permission is
 * granted it calls the fragment's checkPermissions; otherwise it shows the permission buttons.
 */
package app.splash

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

// Listener: standard permission check with rationale callback
class PermissionChecker2(
    private val owner: SplashFragment
) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (report.areAllPermissionsGranted()) {
            owner.checkPermissions()
        } else {
            owner.showPermissionButtons()
        }
    }
    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {
        // The pending request is resumed first so the system dialog still appears, and the buttons
        // are shown alongside it.
        token?.continuePermissionRequest()
        owner.showPermissionButtons()
    }
}
