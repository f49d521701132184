/*
 * Hosts a paged playback container above a stack of child list fragments, and links
 * activity-scoped view models to that UI. initData subscribes LiveData observers and collects two
 * action flows while the fragment is STARTED. Those observers and flows either change views or
 * open lists through withChildFragmentManager. initViews adds the first child fragment, starts
 * MediaControlService and hooks the snap and back-stack listeners. Back presses reach
 * BackPressCallback, which is registered in onCreate and starts disabled. It reads binding, so
 * createContent must have run before any of these paths touch the views.
 */
package ink.trantor.coneplayer.page

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import animation2.makeInvisible
import animation2.show
import app.image.BundleUtils
import app.main.AddFragmentAction
import app.main.BackStackNavigator
import app.main.BackStackVisibilityUpdater
import app.main.MusicListTransaction
import app.main.SortColumnSetter
import app.main.SortModeSetter
import app.main.SortPairSetter
import app.main.SpringDampingSetter
import app.navigation.AlbumListOpener
import app.navigation.ArtistListOpener
import app.navigation.DirListOpener
import app.navigation.GenreListOpener
import app.navigation.PlaybackCollectionOpener
import app.player.ui2.PlayerAction
import app.settings.handlers.LogoOrPlaybackLambda
import app.settings.handlers.PaletteLogoAction
import app.settings.handlers.SettingsToggleBinder
import app.settings.handlers.SortPairHandler
import app.ui.BaseToolbarFragment
import app.ui.binding.FragmentMainBinding
import app.ui.library.CustomPicObserver
import app.ui.library.MainFragmentClickListener
import app.ui.library.MainFragmentObserver
import app.viewmodel.ActionViewModel
import app.viewmodel.AlbumRepository
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import kotlinx.coroutines.launch
import ink.trantor.coneplayer.ObserverAdapter
import logging.Logger

class MainFragment : BaseToolbarFragment() {
    /**
     * Set only in createContent; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMainBinding
    val playbackViewModel: PlaybackViewModel by activityViewModels()
    val mediaViewModel: AlbumRepository by activityViewModels()
    val listViewModel: SettingsViewModel by activityViewModels()
    /**
     * Activity-scoped like the three above, so sibling fragments share its dialog state, action
     * flow and selected tab.
     */
    private val settingsViewModel: ActionViewModel by activityViewModels()
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Built with enabled = false, so the dispatcher skips it until isEnabled is set elsewhere.
     */
    val backPressCallback = BackPressCallback(this)

    override fun initData() {
        settingsViewModel.dialogState.observe(viewLifecycleOwner, ObserverAdapter(MainFragmentObserver(2, this)))
        listViewModel.hideStatusBar.observe(this.viewLifecycleOwner, ObserverAdapter(StatusBarToggle(this)))
        playbackViewModel.lyricsState.observe(
            this.viewLifecycleOwner,
            PaletteLogoAction(this, 1)
        )
        // repeatOnLifecycle cancels this collection on stop and restarts it on start. Events
        // emitted while stopped reach it only if the flow replays them.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                settingsViewModel.actions.collect {
                    when (it) {
                        is UiEvent.EmptyEvent -> {
                            // Follows the dispatcher's rule: a disabled callback is not invoked,
                            // so EmptyEvent does nothing then.
                            if (backPressCallback.isEnabled) {
                                backPressCallback.handleOnBackPressed()
                            }
                        }

                        else -> {

                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                playbackViewModel.actionFlow.collect {
                    when (it) {
                        is PlayerAction.ShowPlaybackPage -> {
                            // Only a strict true opens the page; null or false leave the container
                            // where it is. The currentPage check avoids a redundant snap when
                            // already on page 0.
                            if (listViewModel.autoOpenPlaybackPage.value == true) {
                                if (binding.playbackPageContainer.currentPage != 0) {
                                    binding.playbackPageContainer.snapToPage(0)
                                }
                            }
                        }

                        is PlayerAction.ShowLocalAlbumList -> {
                            // Each list request maps to one opener run against the child fragment
                            // manager; the integer arguments are passed as they stand.
                            withChildFragmentManager(AlbumListOpener(1))
                        }

                        is PlayerAction.ShowAudioCollectionList -> {
                            withChildFragmentManager(PlaybackCollectionOpener(2))
                        }

                        is PlayerAction.ShowDirList -> {
                            withChildFragmentManager(DirListOpener(2))
                        }

                        is PlayerAction.ShowGenreList -> {
                            withChildFragmentManager(GenreListOpener(1))
                        }

                        is PlayerAction.ShowLocalArtistList -> {
                            withChildFragmentManager(ArtistListOpener(1))
                        }

                        is PlayerAction.ShowLocalMusicList -> {
                            withChildFragmentManager(MusicListTransaction())
                        }

                        else -> {

                        }
                    }
                }
            }
        }

        // Runs on every initData call, so a recreated view reloads history.
        mediaViewModel.loadHistory()
        playbackViewModel.audioPlaybackStateLive.observe(
            this.viewLifecycleOwner,
            LogoOrPlaybackLambda(this, 1)
        )
        // The settings the main page follows, each under its SettingsViewModel name.
        listViewModel.playbackThemeWithAlbum.observe(
            this.viewLifecycleOwner,
            ObserverAdapter(AlbumBackgroundToggle(this))
        )
        listViewModel.playbackSpringDamping.observe(this.viewLifecycleOwner, ObserverAdapter(SpringDampingSetter(this)))
        listViewModel.keepScreenOn.observe(this.viewLifecycleOwner, ObserverAdapter(KeepScreenOnToggle(this)))
        listViewModel.trackNumber.observe(this.viewLifecycleOwner, ObserverAdapter(PlayerPageTransaction(this)))
        listViewModel.albumSort.observe(
            this.viewLifecycleOwner,
            ObserverAdapter(SortColumnSetter(this))
        )
        listViewModel.musicListSort.observe(this.viewLifecycleOwner, ObserverAdapter(SortModeSetter(this)))
        // dirListSort has two observers; both run on each change of the value.
        listViewModel.dirListSort.observe(this.viewLifecycleOwner, ObserverAdapter(SortPairSetter(this)))
        listViewModel.dirListSort.observe(
            this.viewLifecycleOwner,
            ObserverAdapter(SortPairHandler(this, 1))
        )
        listViewModel.quickActionFlags.observe(
            this.viewLifecycleOwner,
            ObserverAdapter(SettingsToggleBinder(this, 1))
        )
        listViewModel.homeHistoryPicPath.observe(this.viewLifecycleOwner, ObserverAdapter(CustomPicObserver(1, this)))

        settingsViewModel.selectedTab.observe(
            this.viewLifecycleOwner,
            ObserverAdapter(TabSnapBack(this))
        )
    }

    override fun initViews() {
        // Runs before the service start, so the first child fragment is added even if starting the
        // service fails.
        withChildFragmentManager(AddFragmentAction())
        // startService can throw, for example IllegalStateException when the app is in the
        // background on newer Android. The failure is logged and swallowed so view setup
        // continues.
        try {
            Logger.log("start MediaControlService")
            requireActivity().startService(Intent(requireContext(), MediaControlService::class.java))
        } catch (e: Exception) {
            Logger.log("start MediaControlService error: " + e.message)
            e.printStackTrace()
        }

        // On non-tablets clickArea gets no listener here.
        if (AppSettings.isTablet()) {
            binding.clickArea.setOnClickListener(MainFragmentClickListener(1, this))
        }

        binding.playbackPageContainer.setSnapViewListener(PageSnapListener(this))
        // A list opened or closed while the player page is down shows or hides the home, as the page's slide does.
        childFragmentManager.addOnBackStackChangedListener {
            // In any other container state, back-stack changes are ignored here.
            if (binding.playbackPageContainer.state == 1) withChildFragmentManager(BackStackVisibilityUpdater(this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as the owner ties the callback to the fragment's lifecycle. It is removed
        // on destroy and takes part only while the fragment is at least STARTED.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun createContent(container: FrameLayout): View {
        // Inflated unattached (false); the returned root is what the caller receives as content.
        binding = FragmentMainBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    // Starts playback of the loaded list and shows the playback page, or hides it when the list is empty
    suspend fun loadList() {
        // Loading runs in the suspending caller's context. The view work below is handed to
        // launchOnMain so it touches views on the main thread.
        val list = app.viewmodel.AlbumArtworkLoader().loadAll()
        BundleUtils.launchOnMain(lifecycleScope) {
            // For example, 3 loaded items are queued and the container is shown. 0 items start no
            // playback and make the container invisible.
            if (list.isNotEmpty()) {
                playbackViewModel.playQueue(list, 0, false, 0)
                show(binding.playbackPageContainer)
            } else {
                makeInvisible(binding.playbackPageContainer)
            }
        }
    }

    /**
     * Run when the stored queue is empty: loads the library and starts it, or hides the player page.
     */
    class EmptyAudioListJob(private val fragment: MainFragment, completion: Any?) : suspend () -> Unit {
        override suspend fun invoke() = fragment.loadList()
    }

    /**
     * Back handling for the main page. When the container is on page 1, BackStackNavigator works
     * on the child stack. On any other page, the container snaps back instead.
     */
    class BackPressCallback(private val fragment: MainFragment) : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (fragment.binding.playbackPageContainer.currentPage == 1) {
                fragment.withChildFragmentManager(BackStackNavigator(fragment))
            } else {
                fragment.binding.playbackPageContainer.snapBack()
            }
        }
    }
}
