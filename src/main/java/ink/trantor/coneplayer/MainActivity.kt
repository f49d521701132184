/*
 * Hosts the player's main screen. It inflates the frame layout, makes the system bars transparent,
 * and binds a long run of playback and settings LiveData to callback objects through
 * ObserverAdapter. onCreate starts the report loads and the album sync in view models, queues
 * delayed runnables on the main handler and adds the splash fragment once. The handler and the
 * lifecycle coroutine both belong to this activity, and onDestroy empties the handler so no queued
 * runnable outlives it. Picture-in-picture switches which containers are visible, and two
 * activity-result launchers pass the delete and permission results to their handlers.
 */
package ink.trantor.coneplayer

import android.annotation.SuppressLint
import android.app.PictureInPictureUiState
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.audiostats.MonthlyTrendViewModel
import navigation.NavigationHandler
import navigation.NavigationLambda
import navigation.NavigationState
import app.report.BitmapCallback
import app.report.DailyAudioReportQuery
import app.report.DistinctDateLambda
import app.report.FavAlbumQueryLambda
import app.report.FavArtistLoader
import app.report.HourlyTrendLambda
import app.report.MinDayQuery
import app.report.MultiQuery
import app.report.YearMonthQuery
import app.settings.handlers.AppearanceActivityHandler
import app.splash.SplashFragment
import app.startup2.AutoBackupRunnable
import app.startup2.FullscreenToggleLambda
import app.startup2.MainActivityResultHandler
import app.startup2.MainActivityStartupRunnable
import app.startup2.NoOpBooleanCallback1
import app.startup2.NoOpBooleanCallback10
import app.startup2.NoOpBooleanCallback11
import app.startup2.NoOpBooleanCallback12
import app.startup2.NoOpBooleanCallback13
import app.startup2.NoOpBooleanCallback14
import app.startup2.NoOpBooleanCallback15
import app.startup2.NoOpBooleanCallback16
import app.startup2.NoOpBooleanCallback2
import app.startup2.NoOpBooleanCallback3
import app.startup2.NoOpBooleanCallback4
import app.startup2.NoOpBooleanCallback5
import app.startup2.NoOpBooleanCallback6
import app.startup2.NoOpBooleanCallback7
import app.startup2.NoOpBooleanCallback8
import app.startup2.NoOpBooleanCallback9
import app.startup2.NoOpFloatCallback1
import app.startup2.NoOpFloatCallback2
import app.startup2.NoOpIntegerCallback1
import app.startup2.NoOpIntegerCallback2
import app.startup2.NoOpIntegerCallback3
import app.startup2.NoOpStringCallback1
import app.startup2.NoOpStringCallback2
import app.startup2.NoOpStringCallback3
import app.startup2.PlayingStateChecker
import app.startup2.StatusBarInsetsListener
import app.startup2.TagTextMapper
import app.ui.actions.MusicMenuPredicate
import app.ui.binding.LayoutFramesBinding
import app.viewmodel.ActionViewModel
import app.viewmodel.AlbumRepository
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.StorageViewModel
import app.viewmodel.VersionInfoViewModel
import app.viewmodel.UiEvent
import app.viewmodel.WebDavViewModel
import animation2.hide
import animation2.makeInvisible
import animation2.show
import adapter.QuickAdapter
import kotlinx.coroutines.launch

class MainActivity : base.BaseActivity() {

    /**
     * Each delegate creates its view model on first read, scoped to this activity. The same
     * instance therefore survives configuration changes and is shared with fragments that ask for
     * activity-scoped view models.
     */
    val playerViewModel: ActionViewModel by viewModels()
    val libraryViewModel: PlaybackViewModel by viewModels()
    val settingsViewModel: SettingsViewModel by viewModels()
    val splashViewModel: AlbumRepository by viewModels()
    val mediaViewModel: StorageViewModel by viewModels()
    private val reportViewModel: MonthlyTrendViewModel by viewModels()
    val equalizerViewModel: WebDavViewModel by viewModels()
    val audioViewModel: VersionInfoViewModel by viewModels()
    /**
     * Runnables posted here run on the UI thread. They hold this activity until they fire or it is
     * destroyed.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set at the start of onCreate. Any read before that throws
     * UninitializedPropertyAccessException, so the PiP callbacks and the splash transaction rely
     * on onCreate having run first.
     */
    lateinit var binding: LayoutFramesBinding

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == "ink.trantor.android.mediaplayer.open.playback") {
            // The playback-open action needs no extra handling here
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated first because the insets listener, the splash transaction and the PiP handler
        // all reach views through this binding.
        binding = LayoutFramesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Called only here in this class, so the bar style matches the night-mode value from when
        // the activity was created.
        applyOrientation()

        // Window insets are applied to the root layout
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, StatusBarInsetsListener(this))

        // Both loads run on every onCreate, including after a configuration change, while the view
        // model itself is kept. Each load gets the report DAO plus a second DAO read through
        // .value.
        reportViewModel.loadMonthlyTrend(
            MyApplication.instance.reportDao(),
            MyApplication.instance.trendDao.value
        )

        reportViewModel.loadMonthlyAudioStats(
            MyApplication.instance.reportDao(),
            MyApplication.instance.monthlyAudioStatsDao.value
        )

        splashViewModel.syncAlbums()
        // Back sends the task to the background instead of finishing the activity
        this@MainActivity.onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    moveTaskToBack(true)
                }
            }
        )

        // Every observer uses this activity as its lifecycle owner, so it gets values only while
        // the activity is started and is removed on destroy. A LiveData that already holds a value
        // delivers it when the activity starts. Some callback classes appear more than once, but
        // each call builds a separate instance.
        libraryViewModel.playbackState.observe(this, ObserverAdapter(AppearanceActivityHandler(this, 1)))
        settingsViewModel.flomoShareUrl.observe(this, ObserverAdapter(FavArtistLoader(1)))
        settingsViewModel.artistCount.observe(this, ObserverAdapter(NoOpBooleanCallback1()))
        settingsViewModel.playbackThemeWithAlbum.observe(this, ObserverAdapter(NoOpBooleanCallback15()))
        settingsViewModel.useExternalLyric.observe(this, ObserverAdapter(NoOpBooleanCallback2()))
        settingsViewModel.albumArtistTag.observe(this, ObserverAdapter(MinDayQuery(1)))
        settingsViewModel.leadArtistTag.observe(this, ObserverAdapter(FavAlbumQueryLambda(2)))
        settingsViewModel.darkModeState.observe(this, ObserverAdapter(NoOpIntegerCallback1()))
        settingsViewModel.lyricValue.observe(this, ObserverAdapter(NoOpBooleanCallback7()))
        settingsViewModel.switchValue.observe(this, ObserverAdapter(NoOpIntegerCallback2()))
        settingsViewModel.quickValue.observe(this, ObserverAdapter(NoOpFloatCallback1()))
        settingsViewModel.replayGain.observe(this, ObserverAdapter(MultiQuery(3)))
        settingsViewModel.albumRatio.observe(this, ObserverAdapter(app.player.CallbackDispatcher(1)))
        settingsViewModel.hideStatusBar.observe(this, ObserverAdapter(FullscreenToggleLambda(this, 0)))
        settingsViewModel.settingsAccessor.observe(this, ObserverAdapter(BitmapCallback(this, 3)))
        settingsViewModel.quickActionFlags.observe(this, ObserverAdapter(NoOpIntegerCallback3()))
        settingsViewModel.autoOpenPlaybackPage.observe(this, ObserverAdapter(QuickAdapter(1)))
        settingsViewModel.aiExplore.observe(this, ObserverAdapter(adapter.ListenerLambda(1)))
        settingsViewModel.aiComments.observe(this, ObserverAdapter(NoOpBooleanCallback8()))
        settingsViewModel.quickActionTwoColumn.observe(this, ObserverAdapter(NoOpBooleanCallback9()))
        settingsViewModel.showControlBar.observe(this, ObserverAdapter(NoOpBooleanCallback10()))
        settingsViewModel.lyricCenter.observe(this, ObserverAdapter(NoOpBooleanCallback11()))
        settingsViewModel.keepScreenOn.observe(this, ObserverAdapter(NoOpBooleanCallback12()))
        settingsViewModel.lyricFontSize.observe(this, ObserverAdapter(NoOpFloatCallback1()))
        settingsViewModel.lyricFontWeight.observe(this, ObserverAdapter(NoOpFloatCallback2()))
        settingsViewModel.lyricVerticalSpacing.observe(this, ObserverAdapter(NoOpFloatCallback2()))
        settingsViewModel.fontScale.observe(this, ObserverAdapter(DistinctDateLambda(1)))
        settingsViewModel.lyricHitLineScale.observe(this, ObserverAdapter(HourlyTrendLambda(2)))
        settingsViewModel.settingsMapper.observe(this, ObserverAdapter(NoOpFloatCallback1()))
        settingsViewModel.lyricBlur.observe(this, ObserverAdapter(NoOpBooleanCallback13()))
        settingsViewModel.httpValue.observe(this, ObserverAdapter(NoOpBooleanCallback14()))
        settingsViewModel.titleOrLyric.observe(this, ObserverAdapter(NoOpBooleanCallback16()))
        settingsViewModel.flymeLyric.observe(this, ObserverAdapter(YearMonthQuery(1)))
        settingsViewModel.mediaSessionLyric.observe(this, ObserverAdapter(NoOpBooleanCallback1()))
        settingsViewModel.yearOrSuperLyric.observe(this, ObserverAdapter(NoOpBooleanCallback2()))
        settingsViewModel.artistList.observe(this, ObserverAdapter(TagTextMapper(0)))
        settingsViewModel.lrcOffsetOrArtistSplit.observe(this, ObserverAdapter(NavigationLambda(1)))
        settingsViewModel.lyricTag.observe(this, ObserverAdapter(NoOpBooleanCallback3()))
        settingsViewModel.stiffnessOrTrackLabel.observe(this, ObserverAdapter(NavigationHandler(1)))
        settingsViewModel.encoderTag.observe(this, ObserverAdapter(PlayingStateChecker(0)))
        settingsViewModel.allAudio.observe(this, ObserverAdapter(MusicMenuPredicate(1)))
        settingsViewModel.discNumber.observe(this, ObserverAdapter(NoOpBooleanCallback3()))
        settingsViewModel.configSelector.observe(this, ObserverAdapter(NoOpStringCallback1()))
        settingsViewModel.composer.observe(this, ObserverAdapter(NavigationState(1)))
        settingsViewModel.albumTitle.observe(this, ObserverAdapter(NoOpStringCallback2()))
        settingsViewModel.audioFileList.observe(this, ObserverAdapter(NoOpBooleanCallback4()))
        settingsViewModel.releaseValue.observe(this, ObserverAdapter(NoOpBooleanCallback5()))
        settingsViewModel.contentType.observe(this, ObserverAdapter(NoOpBooleanCallback6()))
        settingsViewModel.albumForceImmersive.observe(this, ObserverAdapter(NoOpBooleanCallback4()))
        settingsViewModel.configDispatch.observe(this, ObserverAdapter(NoOpStringCallback3()))
        settingsViewModel.checkUpdate.observe(this, ObserverAdapter(DailyAudioReportQuery(1)))
        settingsViewModel.showBackAndForward.observe(this, ObserverAdapter(NoOpBooleanCallback5()))
        settingsViewModel.selectorFunction.observe(this, ObserverAdapter(NoOpBooleanCallback6()))
        settingsViewModel.trackNumber.observe(this, ObserverAdapter(NoOpIntegerCallback1()))
        settingsViewModel.albumSummaryOrEditApp.observe(this, ObserverAdapter(NoOpIntegerCallback2()))
        settingsViewModel.audioRowQuery.observe(this, ObserverAdapter(NoOpBooleanCallback7()))

        // Reading the property creates the view model now
        equalizerViewModel

        // splashDone lives in the companion object, so it outlasts recreation within the same
        // process. While it is false, every onCreate queues another backup run.
        if (!splashDone) {
            mainHandler.postDelayed(AutoBackupRunnable(this), AUTO_BACKUP_DELAY_MS)
        }

        // The coroutine is cancelled when this activity is destroyed, so the collector stops with
        // it.
        lifecycleScope.launch { LifecycleCollector(this@MainActivity).invokeSuspend() }

        // Both runnables wait 5000 ms. The backup runnable is posted earlier, so its due time is
        // never later than this one's.
        mainHandler.postDelayed(
            MainActivityStartupRunnable(this),
            MEDIA_SCAN_DELAY_MS
        )
        // After recreation the fragment manager restores the splash fragment under its tag. This
        // check stops a second copy from being added.
        if (supportFragmentManager.findFragmentByTag(SPLASH_FRAG_TAG) == null) {
            // allowStateLoss lets the commit go through without throwing even if state was already
            // saved. The add can then be lost if the state is restored later.
            supportFragmentManager.commit(allowStateLoss = true) {
                add(binding.splashContainer.id, SplashFragment(), SPLASH_FRAG_TAG)
            }
        }
    }

    /**
     * On entering PiP, the main container is hidden and only the PiP container is shown at the
     * end.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        if (isInPictureInPictureMode) {
            hide(binding.lcmContainer)
            hide(binding.pipContainer)
            show(binding.pipContainer)
        } else {
            // On leaving PiP, the main and splash containers come back and the PiP container is
            // made invisible.
            show(binding.lcmContainer)
            show(binding.splashContainer)
            makeInvisible(binding.pipContainer)
        }
    }

    override fun onPictureInPictureUiStateChanged(pipState: PictureInPictureUiState) {
        super.onPictureInPictureUiStateChanged(pipState)
    }

    override fun onStop() {
        super.onStop()
        // Drops focus from whichever view holds it when the activity stops. It does nothing when
        // no view is focused.
        currentFocus?.clearFocus()
    }

    override fun onDestroy() {
        // A null token removes every pending runnable and message, so the delayed backup and
        // startup runnables cannot run against a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun applyOrientation() {
        // Both bars get transparent scrims. The dark style keeps light icons for night mode, and
        // the light style uses dark icons otherwise.
        if (MyApplication.instance.isNightMode()) {
            enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT), SystemBarStyle.dark(Color.TRANSPARENT))
        } else {
            enableEdgeToEdge(
                SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
                SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
            )
        }
    }

    companion object {
        /**
         * The two five-second delays, the splash fragment tag, and a flag that is shared across
         * instances because it sits in the companion object.
         */
        private const val MEDIA_SCAN_DELAY_MS = 5000L
        const val AUTO_BACKUP_DELAY_MS = 5000L
        private const val SPLASH_FRAG_TAG = "SplashFragment"
        var splashDone: Boolean = false
    }
    /**
     * Launchers must be registered before the activity reaches STARTED, and a property initializer
     * meets that. This one launches an IntentSender request, and its result goes to
     * DeleteRequestCallback.
     */
    val deleteRequestLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        DeleteRequestCallback(this)
    )

    /**
     * The outcome of deleting a song from the device: a toast either way, and after a deletion the
     * library is synced again so the song leaves the lists.
     */
    fun onSongDeleted(deleted: Boolean) {
        Toast.makeText(this, if (deleted) R.string.delete_success else R.string.delete_failed, Toast.LENGTH_SHORT).show()
        // A library resync runs only on success. A failed or refused delete leaves the lists
        // untouched.
        if (deleted) playerViewModel.dispatch(UiEvent.SyncMediaStore())
    }

    /**
     * Registered during construction for the same reason as deleteRequestLauncher. Results from
     * activities it starts go to MainActivityResultHandler.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MainActivityResultHandler(this)
    )
}
