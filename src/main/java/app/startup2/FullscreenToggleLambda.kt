/*
 * Dispatches on kind. Kind 0 casts the target to MainActivity and takes a Boolean: true enters
 * fullscreen and false leaves it. Any other kind opens the sleep timer bottom sheet from an
 * AudioPlaybackFragment target and ignores the argument. Both branches return Unit. A target or
 * argument of the wrong type for the kind throws ClassCastException at the cast.
 */
package app.startup2

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import app.insets.InsetsHelper
import app.player.ui2.AudioPlaybackFragment
import app.text.WindowHelper
import app.ui.sleeptimer2.SleepTimerFragment
import ink.trantor.coneplayer.MainActivity

class FullscreenToggleLambda(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        return when (kind) {
            0 -> { // main activity fullscreen toggle
                val activity = target as MainActivity
                val enabled = p1 as Boolean
                val shouldHighlight = MainActivity.splashDone

                if (enabled) {
                    val window = activity.window
                    val decorView: View = window.decorView

                    // On API 30 and later, WindowHelper adjusts the window and the insets
                    // controller hides the status bars; older versions set the decor view's system
                    // UI visibility flags instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val helper = WindowHelper
                        helper.applyFullscreen(window)

                        // insetsController is nullable; when it is null, only WindowHelper's
                        // change applies and the status bars are not hidden through it.
                        val controller: WindowInsetsController? = window.insetsController
                        if (controller != null) {
                            controller.hide(WindowInsets.Type.statusBars())
                            val insetsHelper = InsetsHelper
                            insetsHelper.applyBehavior(controller)
                        }
                    } else {
                        val flags = 5380
                        decorView.setSystemUiVisibility(flags)
                    }

                    // The framework action bar and the support action bar are handled separately,
                    // and each is skipped when null.
                    val actionBar = activity.actionBar
                    if (actionBar != null) {
                        actionBar.hide()
                    }

                    // A repeated true leaves the support action bar as it is.
                    activity.supportActionBar?.hide()

                } else {
                    val window = activity.window
                    val decorView: View = window.decorView

                    // On exit, API 30 and later show the status bars again; older versions clear
                    // every visibility flag by passing 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val controller: WindowInsetsController? = window.insetsController
                        if (controller != null) {
                            controller.show(WindowInsets.Type.statusBars())
                        }
                    } else {
                        decorView.setSystemUiVisibility(0)
                    }

                    val actionBar = activity.actionBar
                    if (actionBar != null) {
                        actionBar.show()
                    }

                    // This mirrors the enter path.
                    activity.supportActionBar?.show()
                }

                Unit
            }

            else -> { // sleep timer bottom sheet
                // Each call creates and shows a new SleepTimerFragment in the fragment's child
                // fragment manager under a fixed tag.
                val fragment = target as AudioPlaybackFragment
                val bottomSheet = SleepTimerFragment()

                bottomSheet.show(
                    fragment.childFragmentManager,
                    "SleepSettingsBottomSheet"
                )

                Unit
            }
        }
    }
}
