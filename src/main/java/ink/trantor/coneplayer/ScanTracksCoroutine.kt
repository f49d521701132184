/*
 * Reads the song list from the media view model on the IO dispatcher, maps each path to its
 * modification time and passes that map with a LibraryScanCallback to the application's
 * verifySignatureAndScan. The callback reads isShowMsg from the SyncMediaStore event to decide
 * whether to update, show or dismiss the dialog, and all dialog work goes through launchOnMain on
 * the supplied scope. When a result arrives, it posts a refresh of the activity. If the library
 * changed, it checks whether the current item's file still exists, stops playback if it does not,
 * and removes missing audio. Every callback casts status to SyncMediaStore, so no other event type
 * can be passed.
 */
package ink.trantor.coneplayer

import android.widget.TextView
import android.widget.Toast
import app.launch.MediaScanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.image.BundleUtils.launchOnMain
import app.image.BundleUtils.launchOnIo
import app.player.getDataPath
import app.player.ui2.PlayerAction
import app.settings.handlers.MultiActionLambda
import app.startup2.MainActivityRefreshRunnable
import app.viewmodel.UiEvent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.withContext

class ScanTracksCoroutine(

    private val activity: MainActivity,
    private val status: UiEvent,
    private val scope: CoroutineScope,
    private val dialogAndText: Pair<AlertDialog, TextView>

) {

    suspend fun invokeSuspend() {

        val app = MyApplication.instance

        val dialog = this.dialogAndText
        val event = this.status
        val callbackScope = this.scope

        val mainActivity = this.activity

        val value = mainActivity.mediaViewModel
        // Only the query runs on the IO dispatcher; the rest of invokeSuspend continues on the
        // caller's dispatcher.
        val result = withContext(Dispatchers.IO) {

            value.querySongs()
        }

        val songs = result
        // Maps each path to its last-modified time. If a path appears twice, associateTo keeps the
        // later entry.
        val map = songs.associateTo(LinkedHashMap()) { it.path to it.dateModified }

        app.verifySignatureAndScan(


            listener = LibraryScanCallback(event, callbackScope, mainActivity, dialog),
            scanRequest = map
        )
    }

    class LibraryScanCallback(
        private val status: UiEvent,
        private val scope: CoroutineScope,
        private val activity: MainActivity,
        private val dialogAndText: Pair<AlertDialog, TextView>

    ) : MediaScanner.ScanListener {

        override fun onPathFound(msg: String) {

            // The cast throws ClassCastException if status is any other UiEvent.
            if ((this.status as UiEvent.SyncMediaStore).isShowMsg) {

                launchOnMain(this.scope) {

                    dialogAndText.second.text = msg
                }
            }
        }

        override fun onScanFinished() {

            if ((this.status as UiEvent.SyncMediaStore).isShowMsg) {

                launchOnMain(this.scope) {

                    dialogAndText.first.show()
                }

            }

            // Unlike the dialog update, this refresh is called directly on whatever thread the
            // scanner uses for this callback.
            activity.splashViewModel.refresh()
        }

        override fun onScanResult(msg: String, hasChanges: Boolean) {

            val showMsg = (this.status as UiEvent.SyncMediaStore).isShowMsg

            if (showMsg) launchOnMain(this.scope) {
                dialogAndText.first.dismiss()
            }

            val handler = activity.mainHandler

            val refreshRunnable = MainActivityRefreshRunnable(activity)

            // Posting with zero delay queues the refresh behind messages already waiting on the
            // main handler instead of running it inline.
            handler.postDelayed(refreshRunnable, 0L)

            if (hasChanges) {

                val value = activity.libraryViewModel.currentMediaItem.value

                if (value != null) {

                    val str = value.getDataPath()

                    // Stop playback when the current item's file no longer exists
                    launchOnIo(activity.lifecycleScope) {

                        if (!File(str).exists()) {

                            launchOnMain(activity.lifecycleScope) {

                                activity.libraryViewModel.dispatchAction(PlayerAction.StopPlayback())
                            }
                        }
                    }
                }

                val wrapper = MultiActionLambda(activity, 2)

                activity.libraryViewModel.removeMissingAudio(wrapper)
            }

            launchOnMain(scope) {

                // A blank message shows no toast; 1 is Toast.LENGTH_LONG, and the application
                // context keeps the toast independent of the activity.
                if (msg.isNotBlank()) Toast.makeText(MyApplication.instance, msg, 1).show()
            }
        }
    }
}
