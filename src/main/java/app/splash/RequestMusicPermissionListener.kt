package app.splash

import android.Manifest
import android.os.Build
import android.view.View
import com.karumi.dexter.Dexter

/**
 * Asks for the permission to read music: the audio permission from Android 13, storage before it.
 */
class RequestMusicPermissionListener(private val owner: SplashFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val request = Dexter.withContext(owner.requireContext())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            request.withPermissions(Manifest.permission.READ_MEDIA_AUDIO).withListener(PermissionChecker1(owner)).check()
        } else {
            request.withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).withListener(PermissionChecker3(owner)).check()
        }
    }
}
