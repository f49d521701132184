/*
 * Shows playback in a full-screen landscape activity. On create it hides the status and navigation
 * bars, letting a swipe bring them back for a while, and draws content edge to edge. It then
 * inflates a frame layout and puts a LandscapePlaybackFragment into it. The
 * LandscapePlaybackConfig parcelable comes from the launching intent under a string key and is
 * passed unchanged into the fragment's arguments under the same key. Closing the activity plays a
 * slide-out exit animation.
 */
package ink.trantor.coneplayer.ui.landscape

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import base.BaseActivity
import ink.trantor.coneplayer.R
import app.landscape.LandscapePlaybackConfig
import app.landscape.LandscapePlaybackFragment
import app.ui.binding.FrameBinding

class LandscapePlaybackActivity : BaseActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = window
        val decorView = window.decorView
        // On API 30 and later the platform WindowInsetsController is used directly. Older releases
        // use the compat controller together with the legacy systemUiVisibility flags.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val insetsController = window.insetsController
            // The platform controller can be null; in that case the bars are left as they are.
            if (insetsController != null) {
                insetsController.systemBarsBehavior = android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                insetsController.hide(
                    android.view.WindowInsets.Type.statusBars() or android.view.WindowInsets.Type.navigationBars()
                )
            }
        } else {
            @Suppress("DEPRECATION")
            val controller = WindowCompat.getInsetsController(window, decorView)
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // status bars and navigation bars
            controller.hide(WindowInsetsCompat.Type.systemBars())
            // IMMERSIVE_STICKY lets a swipe show the bars for a while. The LAYOUT_* flags size the
            // layout as if the bars were hidden, so content does not jump when they appear.
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or 
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or 
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or 
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or 
                View.SYSTEM_UI_FLAG_FULLSCREEN or 
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        // A color of 0 for both the light and dark variants makes the system bar backgrounds
        // transparent.
        enableEdgeToEdge(SystemBarStyle.auto(0, 0), SystemBarStyle.auto(0, 0))
        
        val binding = FrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // API 33 added the typed getParcelableExtra overload and deprecated the untyped one. If
        // the extra is missing, config is null and null goes into the fragment arguments.
        val config = if (Build.VERSION.SDK_INT >= 33) {
            intent?.getParcelableExtra("key_landscape_playback_config", LandscapePlaybackConfig::class.java)
        } else {
            intent?.getParcelableExtra<LandscapePlaybackConfig>("key_landscape_playback_config")
        }
        
        // This runs on every onCreate, including after recreation, so a new fragment instance
        // replaces any restored one.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(2131296939, LandscapePlaybackFragment().apply {
            arguments = Bundle().apply {
                putParcelable("key_landscape_playback_config", config)
            }
        }, null)
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        transaction.commitAllowingStateLoss()
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish so the animation applies to this close. The 0 means the
        // activity underneath gets no enter animation.
        overridePendingTransition(0, R.anim.hyperos_panel_out_bottom)
    }
}
