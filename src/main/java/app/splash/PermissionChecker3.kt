/*
 * Handles the result of a multi-permission request: a full grant leads to checkPermissions, and
 * any denial to the permission buttons.
 */
package app.splash

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

// Listener: reacts to the permission check result
class PermissionChecker3(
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
        // The buttons are shown first, and then the pending request is resumed so the system
        // dialog still appears.
        owner.showPermissionButtons()
        token?.continuePermissionRequest()
    }
}
