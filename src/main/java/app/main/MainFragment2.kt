/*
 * Hosts a main screen that combines a search view with a result list, a category chip group, a
 * navigation drawer, two nested navigation hosts and a floating action toolbar. `binding2` is
 * assigned only in `createContent`, and `subNavController` only in `initViews`, so anything that
 * touches them (the view setup, data collection and back handling) depends on those having run
 * first. Back presses go through `MainBackCallback`, which unwinds one layer per press: the
 * drawer, then the search view, then the top navigation host, and finally disables itself and
 * hands off. List clicks branch on each item's view type, data type and `uiMode` to open a menu,
 * toggle a selection, start playback or show an artist's songs. `initData` collects UI events from
 * an activity-scoped view model while the fragment is started, and observes album and loading
 * LiveData.
 */
package app.main

import android.annotation.SuppressLint
import ink.trantor.coneplayer.R
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import viewbinding.ItemViewBinding
import com.google.android.material.search.SearchView
import kotlinx.coroutines.launch
import ink.trantor.android.media.audio.ArtistEntity
import ink.trantor.android.media.audio.AudioMediaEntity
import app.ui.BaseToolbarFragment
import app.ui.actions.MusicMenuFragment
import app.ui.listeners.ActionClickListener
import app.ui.listeners.ListUpdateFunction
import app.ui.listeners.SwitchableClickListener
import app.ui.binding.MainBinding
import app.ui.binding2.ItemType
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.lyrics.share.LyricsClickListener
import app.ui.sort.LastItemSpacing
import app.playlist2.AudioQueueAdapter
import app.playlist.dialog.CallbackAction
import app.viewmodel.ActionViewModel
import app.viewmodel.AlbumRepository
import app.viewmodel.PlaybackViewModel
import app.viewmodel.UiEvent
import app.player.ui2.PlayerAction
import app.image.launchOnIo
import album.sync.ArtistSongsFragment
import animation2.disable
import animation2.enable
import animation2.fadeIn
import animation2.fadeOut
import animation2.hide

@SuppressLint("RestrictedApi")
class MainFragment2 : BaseToolbarFragment() {

  /**
   * Every view access in this class goes through this binding, so reading it before
   * `createContent` throws `UninitializedPropertyAccessException`.
   */
  lateinit var binding2: MainBinding

  private val mainViewModel: ActionViewModel by activityViewModels()

  /**
   * Activity-scoped, so the chip id, page index, albums and loading state it holds are shared with
   * other fragments of the same activity.
   */
  val searchViewModel: AlbumRepository by activityViewModels()

  private val actionViewModel: PlaybackViewModel by activityViewModels()

  /**
   * Created enabled. The checks run from the outermost layer inward, and each handled case
   * returns, so a single press closes only one layer.
   */
  inner class MainBackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      if (binding2.drawerLayout.isOpen) {
        binding2.drawerLayout.closeDrawers()
        return
      }

      val searchView = binding2.searchView
      // SHOWING is counted too, so a back press during the open animation still collapses the
      // search view.
      val isSearchViewOpen =
        searchView.currentTransitionState == SearchView.TransitionState.SHOWN
                || searchView.currentTransitionState == SearchView.TransitionState.SHOWING

      // 搜索页面
      if (isSearchViewOpen) {
        // The query is cleared before hiding, so the next open starts with an empty field.
        binding2.searchView.editText.setText("")
        binding2.searchView.hide()
        hide(binding2.floatingToolbar)
        hideFloatingToolbar()
        return
      }

      // `navigateUp` returns false when the top host has nothing to pop. The callback then
      // disables itself so the dispatcher passes later presses on, and runs
      // `PlaylistSongDaoSupplier` with code 1.
      if (!subNavController.navigateUp()) {
        isEnabled = false
        runIfAdded(PlaylistSongDaoSupplier(this@MainFragment2, 1))
      } else {
        val currentBackStackEntry = subNavController.currentBackStackEntry
        when (currentBackStackEntry?.destination?.id) {
          // Returning to emptyFragment (the main page) fades the main host back in and restores the queue entry
          // as checked.
          R.id.emptyFragment -> {
            val fragment = binding2.lcmNavHostFragment
            fragment.fadeIn()
            syncMenuChecked()
          }
        }
      }
    }
  }

  val backCallback: MainBackCallback = MainBackCallback()

  /**
   * Controller of `top_nav_host_fragment`; the back callback and the drawer lock both follow its
   * destination.
   */
  lateinit var subNavController: NavController

  /**
   * Built during field initialisation with the fragment's `lifecycleScope`; its listener reads
   * `binding2`, so clicks must not arrive before `createContent`.
   */
  val mediaAdapter: AudioQueueAdapter = AudioQueueAdapter(
    lifecycleScope, object : ItemClickListener {

      @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
      override fun onItemClick(item: QuickItem, viewBinding: ItemViewBinding) {

        // 设备排队列表
        if (item.viewType == ItemType.AudioItemType.viewType &&
          item.dataType == ItemType.AudioItemType.dataType &&
          item.uiMode == 0
        ) {

          // A short click acts only on audio items in `uiMode` 0, opening a `MusicMenuFragment`
          // with selection shown and a `FloatingToolbarCallback` attached.
          val audioMediaEntity = item.data as AudioMediaEntity

          val playbackSettingsBottomSheet =
            MusicMenuFragment.newInstance(
              audioMediaEntity,
              isShowSelect = true
            )
          playbackSettingsBottomSheet.callback = FloatingToolbarCallback(this@MainFragment2)
          playbackSettingsBottomSheet.show(
            this@MainFragment2.childFragmentManager,
            "PlaybackSettingsBottomSheet"
          )
        }
      }

      @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
      override fun onItemLongClick(position: Int, viewBinding: ItemViewBinding, item: QuickItem) {
        // 设备排队列表
        if (item.viewType == ItemType.AudioItemType.viewType) {
          if (item.dataType == ItemType.AudioItemType.dataType) {

            val anyQueueItem = item.data

            // 编辑模式
            if (item.uiMode == 1) {

              if (item.isSelected != !item.isSelected) {
                item.isSelected = !item.isSelected
                item.isDirty = true
              }
              // Rebinds just this row so the new selection state shows.
              mediaAdapter.notifyItemChanged(position)

              // Share stays enabled only while at most one audio item is checked: 2 checked
              // disables it, 0 or 1 enables it.
              if (mediaAdapter.checkedAudioEntities().size > 1) {
                binding2.floatingToolbarButtonShare.disable()
              } else {
                binding2.floatingToolbarButtonShare.enable()
              }
              binding2.searchView.editText.clearFocus()


              this@MainFragment2.runIfAdded(ActivityLaunchAction(this@MainFragment2))

            } else if (item.uiMode == 0) {
              // 设备排队列表
              actionViewModel.dispatchAction(PlayerAction.AddAudioAndSeekTo(anyQueueItem as AudioMediaEntity))
            }
          }

        } else if (item.viewType == ItemType.ARTIST_ITEM.viewType &&
          item.dataType == ItemType.ARTIST_ITEM.dataType
        ) {
          // 艺术家列表
          val anyQueueItem = item.data as ArtistEntity
          val artist = anyQueueItem.artist
          val newFragment = ArtistSongsFragment()
          // The artist name travels in the arguments under "KEY_ARTIST"; the sheet is shown on
          // `childFragmentManager`, so it belongs to this fragment.
          newFragment.arguments = Bundle().apply {
            putString("KEY_ARTIST", artist)
          }
          newFragment.show(childFragmentManager, "AudioOfAlbumBottomSheet")

        }
      }
    }
  )

  override fun createContent(container: FrameLayout): View {
    // Inflated without attaching, because the base class receives the returned view and places it
    // in the container.
    val view = layoutInflater.inflate(R.layout.main, container, false)
    binding2 = MainBinding.bind(view)
    return view
  }

  @SuppressLint("SetTextI18n")
  override fun initViews() {
    binding2.searchView.addTransitionListener(SearchStateListener(this))

    binding2.searchView.editText.addTextChangedListener(KeywordTextWatcher(this))

    binding2.recyclerView.adapter = mediaAdapter
    binding2.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    binding2.recyclerView.addItemDecoration(LastItemSpacing())

    // Uses the first id in `checkedIds` as the current category, then brings the main host back
    // and marks the queue entry checked.
    binding2.chipGroup.setOnCheckedStateChangeListener { group, checkedIds ->
      val checkedId = checkedIds[0]
      // 分类点击
      searchViewModel.currentChipId.value = checkedId

      binding2.lcmNavHostFragment.fadeIn()
      syncMenuChecked()
    }

    // The main host's controller gets only `MainDestinationListener`; back handling and drawer
    // locking use the top host instead.
    val navHostFragment =
      childFragmentManager.findFragmentById(R.id.lcm_nav_host_fragment) as NavHostFragment
    val navController = navHostFragment.navController

    navController.addOnDestinationChangedListener(MainDestinationListener())

    val navHostFragmentById =
      childFragmentManager.findFragmentById(R.id.top_nav_host_fragment) as NavHostFragment
    subNavController = navHostFragmentById.navController

    // The drawer stays locked closed on emptyFragment and is unlocked on every other destination.
    subNavController.addOnDestinationChangedListener { controller: NavController, destination: NavDestination, _: Bundle? ->
      when (destination.id) {
        R.id.emptyFragment -> {
          binding2.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        else -> {
          binding2.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
      }
    }

    subNavController.addOnDestinationChangedListener(EmptyFragmentListener(this))

    // Posted, so it runs once `navigationView` is attached and laid out.
    binding2.navigationView.post(StatusBarPaddingRunnable(this))

    binding2.drawerLayout.addDrawerListener(DrawerStateListener(this))

    binding2.navigationView.setNavigationItemSelectedListener(MusicListFragment(this))

    binding2.floatingToolbarButtonLyrics.setOnClickListener(LyricsClickListener(this, 3))
    binding2.floatingToolbarButtonPlay.setOnClickListener(PlaylistSheetClickListener(this))
    binding2.floatingToolbarButtonDelete.setOnClickListener(SwitchableClickListener(this, 1))
    binding2.floatingToolbarButtonShare.setOnClickListener(ActionClickListener(this, 1))
  }

  /**
   * Checks `nav_queue` and unchecks every other item; an empty menu leaves the loop with nothing
   * to do.
   */
  fun syncMenuChecked() {
    val menu = binding2.navigationView.menu
    repeat(menu.size()) { i ->
      val item: MenuItem = menu.getItem(i)
      item.isChecked = (menu.getItem(i).itemId == R.id.nav_queue)
    }
  }

  override fun initData() {
    lifecycleScope.launch {
      // Collection restarts each time the view reaches STARTED and is cancelled when it drops
      // below, so events are not handled while stopped.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        mainViewModel.actions.collect {
          if (it == UiEvent.ShowSearch) {

            binding2.searchView.show()
            // Re-enabled here because the back callback turns itself off once the top host's stack
            // is exhausted; opening search or the drawer needs back handling again.
            backCallback.isEnabled = true
            backCallback.isEnabled = true
          } else if (it == UiEvent.OpenDrawer) {


            binding2.drawerLayout.openDrawer(GravityCompat.START)
            backCallback.isEnabled = true
          } else if(it == UiEvent.SyncMediaStoreFinish) {
            // After a media store sync finishes, the stats are reloaded on the IO dispatcher, the
            // same way as the initial load below.
            this@MainFragment2.launchOnIo { loadStatsCoroutine(this@MainFragment2) }
          }
        }
      }
    }

    // 监听专辑数据变化，并更新列表
    searchViewModel.albums.observe(viewLifecycleOwner, ListUpdateFunction(this, 1))

    searchViewModel.loadingState.observe(viewLifecycleOwner, CallbackAction(this, 2))

    // Initial stats load on IO, started once per `initData` call.
    this.launchOnIo { loadStatsCoroutine(this) }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // `FragmentSetup` runs through `runIfAdded` before any view exists, so it must not touch
    // `binding2`.
    runIfAdded(FragmentSetup(this))
  }

  fun hideFloatingToolbar() {
    // Resets the shared page index to 0 before fading the toolbar out, so observers of `pageIndex`
    // see the reset first.
    searchViewModel.pageIndex.value = 0
    binding2.floatingToolbar.fadeOut(3)
  }

  /**
   * Immutable value holder; as a data class it gets `equals`, `hashCode`, `copy` and component
   * functions over the four fields.
   */
  data class LevelProgress(
    val currentLevel: Int,
    val isMaxLevel: Boolean,
    val remainingDays: Int,
    val remainingHours: Double
  )
}
