/*
 * Builds a non-cancelable Material dialog from dialog_video_card and pairs it with that layout's
 * delete_success_icon text view. It then launches ScanTracksCoroutine on the given scope with the
 * activity, view model and that pair. The dialog is only created here and is not shown;
 * ScanTracksCoroutine receives it.
 */
package app.startup2

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.image.BundleUtils
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ScanTracksCoroutine
import kotlinx.coroutines.CoroutineScope

class DialogShowRunnable(
    private val viewModel: UiEvent,
    private val activity: MainActivity,
    private val scope: CoroutineScope
) : Runnable {
    override fun run() {

        val layoutInflater = LayoutInflater.from(activity)
        val dialogView = layoutInflater.inflate(R.layout.dialog_video_card, null)

        val dialog = MaterialAlertDialogBuilder(activity)
        dialog.apply {
            setView(dialogView)
            // Back presses and outside taps cannot dismiss it, so whatever receives it has to
            // close it.
            setCancelable(false)
        }
        val alertDialog = dialog.create()

        val ctx = activity as MainActivity

        // The Pair carries the dialog and its text view as one argument.
        val params = alertDialog to dialogView.findViewById<TextView>(
            R.id.delete_success_icon
        )

        BundleUtils.launchOnIo(scope) { ScanTracksCoroutine(ctx, viewModel, scope, params).invokeSuspend() }

    }
}
