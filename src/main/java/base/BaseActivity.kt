package base

import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import ui.font.FontApplier

/**
 * The base of the app's activities. Before the views are made it applies the interface scale that
 * the scale settings page saves (FontApplier.scale) to the density the app started with, so a
 * recreated activity shows the new scale.
 */
abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        resources.displayMetrics.apply {
            density = FontApplier.baseSize * FontApplier.scale
            scaledDensity = FontApplier.letterSpacing * FontApplier.scale
            densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()
        }
        super.onCreate(savedInstanceState)
    }
}
