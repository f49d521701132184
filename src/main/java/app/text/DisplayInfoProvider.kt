/*
 * Builds a ScreenInfo snapshot of size, density, aspect ratio, orientation and system bar heights
 * for the current window. On Android R and later, getScreenInfo gathers raw sizes and bar heights
 * through the WindowMetrics API; before that, it uses the deprecated display metrics and system
 * dimension resources. It then passes them to createScreenInfo, which derives the rest. initialize
 * stores one such snapshot in screenInfo, which stays null until it is called.
 */
package app.text

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager

object DisplayInfoProvider {
    fun createScreenInfo(context: Context, screenWidth: Int, screenHeight: Int, metrics: DisplayMetrics, statusBarHeight: Int, navBarHeight: Int): ScreenInfo {
        // Taking the longer side as width keeps the ratio at 1 or more in either orientation.
        val physicalWidth = maxOf(screenWidth, screenHeight)
        val physicalHeight = minOf(screenWidth, screenHeight)
        // 宽高比保留两位小数
        val actualAspectRatio = Math.rint((physicalWidth.toFloat() / physicalHeight.toFloat() * 100).toDouble()).toFloat() / 100
        val isFullScreen = actualAspectRatio >= 2.0f
        val orientation = when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            else -> "undefined"
        }
        val density = metrics.density
        val densityDpi = metrics.densityDpi

// 根据 densityDpi 计算密度描述
        val densityDpiDesc = when (densityDpi) {
            in 0..140 -> ""
            in 141..200 -> ""
            in 201..280 -> ""
            in 281..400 -> ""
            in 401..560 -> ""
            in 561..9999 -> ""
            else -> "unknown"
        }

        // pxToDpRatio is the reciprocal of density, so density 2.75 gives about 0.364 dp per
        // pixel, while dpToPxRatio repeats density itself.
        return ScreenInfo(
            widthPx = screenWidth,
            heightPx = screenHeight,
            density = density,
            densityDpi = densityDpi,
            densityDpiDesc = densityDpiDesc,
            scaledDensity = metrics.scaledDensity,
            xdpi = metrics.xdpi,
            ydpi = metrics.ydpi,
            pxToDpRatio = 1 / density,
            dpToPxRatio = density,
            aspectRatio = actualAspectRatio,
            isFullScreen = isFullScreen,
            orientation = orientation,
            statusBarHeight = statusBarHeight,
            navBarHeight = navBarHeight,
        )
    }
    data class ScreenInfo(
        val widthPx: Int,
        val heightPx: Int,
        val density:Float,
        val densityDpi:Int,
        val densityDpiDesc:String,
        val scaledDensity:Float,
        val xdpi:Float,
        val ydpi:Float,
        val pxToDpRatio:Float,
        val dpToPxRatio:Float,
        val aspectRatio: Float,
        val isFullScreen: Boolean,
        val orientation: String,
        val statusBarHeight: Int,
        val navBarHeight: Int
    )
    /** The screen as the app started on it; getScreenInfo reads it afresh. */
    var screenInfo: ScreenInfo? = null
        private set

    fun initialize(context: Context) {
        screenInfo = getScreenInfo(context)
    }

    @JvmStatic
    fun getScreenInfo(context: Context): ScreenInfo {
        val metrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Bounds are those of the current window. The system bar insets are taken whether the
            // bars are shown or hidden; the top inset is reported as the status bar height and the
            // bottom one as the navigation bar height.
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            val screenWidth = bounds.width()
            val screenHeight = bounds.height()
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            return createScreenInfo(
                context, screenWidth, screenHeight, context.resources.displayMetrics,
                insets.top, insets.bottom
            )
        }
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(metrics)
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        var statusBarHeight = 0
        // getIdentifier returns 0 when the platform lacks the dimension, so each bar height then
        // stays 0.
        val statusBarHeightRes = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeightRes > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(statusBarHeightRes)
        }
        var navBarHeight = 0
        val navBarHeightRes = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (navBarHeightRes > 0) {
            navBarHeight = context.resources.getDimensionPixelSize(navBarHeightRes)
        }
        return createScreenInfo(
            context, screenWidth, screenHeight, metrics, statusBarHeight, navBarHeight
        )
    }
}
