/*
 * Checks the gray-mode setting once as each activity is created and, when it is on, desaturates
 * that activity's whole window. An activity that already exists keeps its colours until it is
 * recreated, and the other lifecycle hooks do nothing.
 */
package gray

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View

/**
 * Gray mode: while the global setting "settings_gray_mode" is 1, every activity is drawn in
 * grayscale through a desaturating layer on its window.
 */
class GrayModeCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val prefs = activity.getSharedPreferences("coneplayer_global_sp", Context.MODE_PRIVATE)
        // A missing setting reads as 0, so gray mode is off unless the value is exactly 1.
        if (prefs.getInt("settings_gray_mode", 0) != 1) return
        // Saturation 0 maps every colour to a gray of its luminance.
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
        activity.window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
