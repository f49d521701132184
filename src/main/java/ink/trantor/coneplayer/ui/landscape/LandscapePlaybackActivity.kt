package ink.trantor.coneplayer.ui.landscape

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.BackStackRecord
import base.BaseActivity
import edgetoedge.AccentColorSource
import edgetoedge.EdgeToEdgeHelper
import edgetoedge.PermissionKinds
import edgetoedge.PermissionRequest2
import immersive.WindowHelper
import ink.trantor.coneplayer.R
import insets.SystemBarsBehavior
import insets.ViewCompat
import landscape.LandscapeConfigIntent
import app.landscape.LandscapePlaybackConfig
import app.landscape.LandscapePlaybackFragment
import app.ui.binding.FrameBinding

class LandscapePlaybackActivity : BaseActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = window
        val decorView = window.decorView
        // On API 30 and above the platform WindowInsetsController hides the bars; older releases
        // fall back to the compat controller plus the legacy systemUiVisibility flags.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowHelper.setupEdgeToEdge(window)
            val insetsController = window.insetsController
            if (insetsController != null) {
                SystemBarsBehavior.applyTo(insetsController)
                insetsController.hide(
                    android.view.WindowInsets.Type.statusBars() or android.view.WindowInsets.Type.navigationBars()
                )
            }
        } else {
            @Suppress("DEPRECATION")
            val controller = ViewCompat.getWindowInsetsController(decorView)
            if (controller != null) {
                val impl = controller.impl
                impl.applyTransientBehavior()
                // status bars and navigation bars
                impl.hide(3)
            }
            // IMMERSIVE_STICKY lets a swipe reveal the bars briefly before they hide again, and
            // the LAYOUT flags keep content laid out under the bars so it does not reflow when
            // they appear.
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or 
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or 
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or 
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or 
                View.SYSTEM_UI_FLAG_FULLSCREEN or 
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        EdgeToEdgeHelper.install(
            this, 
            PermissionRequest2(
                0, 
                0, 
                2, 
                AccentColorSource.INSTANCE
            ), 
            PermissionRequest2(
                0, 
                0, 
                1, 
                PermissionKinds.INSTANCE
            )
        )
        
        val binding = FrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Both branches read the same extra key; config stays null when the intent lacks it, and
        // that null is passed on to the fragment unchanged.
        val config = if (Build.VERSION.SDK_INT >= 33) {
            intent?.let { LandscapeConfigIntent.fromIntent(it) as LandscapePlaybackConfig? }
        } else {
            intent?.getParcelableExtra<LandscapePlaybackConfig>("key_landscape_playback_config")
        }
        
        val transaction = BackStackRecord(supportFragmentManager)
        transaction.e(2131296939, LandscapePlaybackFragment().apply {
            arguments = Bundle().apply {
                putParcelable("key_landscape_playback_config", config)
            }
        }, null)
        transaction.h(true)
    }

    /**
     * The exit animation is set right after super.finish() so it replaces the default close
     * transition; 0 means no enter animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.hyperos_panel_out_bottom)
    }
}
