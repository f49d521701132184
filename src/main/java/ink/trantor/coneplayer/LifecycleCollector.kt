/*
 * Collects UI events from the player view model while the activity is at least CREATED and turns
 * each one into a fragment transaction, a dialog, delayed work or a view model refresh.
 * invokeSuspend uses repeatOnLifecycle, so collection is cancelled when the lifecycle drops below
 * CREATED and starts again when it returns. Each round creates a fresh UiEventEmitter bound to
 * that round's coroutine scope, and the emitter passes this scope on to the click listener and
 * runnable it creates. Events without data are matched by equality and events carrying data by
 * type. InitPipPlayer and any unmatched event do nothing.
 */
package ink.trantor.coneplayer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.main.MainFragment2
import app.splash.SplashFragment
import app.viewmodel.UiEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.startup2.DialogShowRunnable
import app.startup2.LaunchConfirmClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class LifecycleCollector(private val activity: MainActivity) {

    suspend fun invokeSuspend() {

        // This call suspends until the activity is destroyed, so the caller's coroutine stays busy
        // for the whole activity lifetime.
        this.activity.repeatOnLifecycle(Lifecycle.State.CREATED) {

            val action = activity.playerViewModel.actions
            val collector = UiEventEmitter(activity, this)

            action.collect(collector) }
    }

    class UiEventEmitter(
        private val activity: MainActivity,
        private val scope: CoroutineScope

    ) : FlowCollector<UiEvent> {

        override suspend fun emit(value: UiEvent) {


            val event = value

            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state, at the cost of that change possibly being lost on restore.
            if (event == UiEvent.ShowLCMView) {

                this.activity.supportFragmentManager
                .beginTransaction().replace(

                    R.id.fragment_main,
                    MainFragment2(),

                    "LCMFragment"

                ).commitAllowingStateLoss()

            } else if (event == UiEvent.ToSplashView) {

                // The tag "SplashFragment" must match the lookup in the RemoveSplashView branch,
                // or the splash can never be removed.
                this.activity.supportFragmentManager.beginTransaction().replace(

                    R.id.service_menu_apps,
                    SplashFragment(),
                    "SplashFragment"

                ).commitAllowingStateLoss()

            } else if (event == UiEvent.RemoveSplashView) {

                val splash = this.activity.supportFragmentManager
                    .findFragmentByTag("SplashFragment")

                // When no fragment carries the tag, nothing happens, so a repeated or early
                // RemoveSplashView event is ignored.
                if (splash != null) {

                    this.activity.supportFragmentManager

                        .beginTransaction().remove(splash).commitAllowingStateLoss()
                }
            } else if (event == UiEvent.SyncMediaStoreFinish) {

                // Re-post the current value so observers refresh
                this.activity.splashViewModel.uiState.let {
                    it.value = it.value
                }
            } else if (event == UiEvent.InitPipPlayer) { }

            else if (event is UiEvent.PlayAudioEvent) {

                val builder = MaterialAlertDialogBuilder(this.activity)

                builder.setTitle(R.string.panel_about_fmt)

                builder.setMessage(ArtworkUtils.getFormattedString( R.string.config_export_title_fmt,
                    event.title

                ))

                // Set the action buttons
                builder.setNegativeButton(R.string.action_cancel,  null)

                // The listener receives the event and the current collection round's scope, so
                // work it launches is cancelled along with this round.
                builder.setPositiveButton( R.string.error_dialog_confirm,
                    LaunchConfirmClickListener(event, this.activity, this.scope)
                )

                builder.show()

            } else if (event is UiEvent.SyncMediaStore) {

                // Run the scan after the event's delay
                this.activity.mainHandler.postDelayed(

                    DialogShowRunnable(event, this.activity, this.scope), event.loadDataDelay
                    )

            } else if (event == UiEvent.CleanMediaCache) {

                // CleanMediaCache does nothing here except ask the splash view model to refresh.
                this.activity.splashViewModel.refresh()
            }
        }
    }
}
