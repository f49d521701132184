/*
 * Dexter multi-permission callback that lets a pending permission request go on when a rationale
 * would be shown.
 */
package app.settings.handlers

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class PermissionsResultListener : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        report.areAllPermissionsGranted()
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest?>?,
        token: PermissionToken?
    ) {
        // No rationale is shown; the request resumes at once, and a null token means nothing is
        // resumed.
        token?.continuePermissionRequest()
    }

}
