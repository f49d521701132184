/*
 * Shows a list of audio entries. When its list-type argument is the favourite type, initData loads
 * the favourites on an IO coroutine, then back on the main coroutine sets the title, sorts the
 * list, wraps each entry for the adapter, writes a summary into the toolbar and switches between
 * the empty and content groups. onCreateView sets the binding before initViews wires the recycler,
 * the buttons and the toolbar to helper objects that each hold this fragment. A click opens a
 * per-song menu; a long click plays the list from that song and dismisses the fragment.
 */
package app.media.functions

import base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import animation2.hide
import animation2.setSquircleOutline
import animation2.show
import app.image.formatDuration
import app.image.launchOnMain
import app.image.launchOnIo
import app.image.parseLeadingInt
import app.player.ui2.PlayerAction
import app.playlist2.AudioQueueAdapter
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.actions.MusicMenuFragment
import app.ui.binding.CoverHolder
import app.ui.binding2.ItemType
import app.viewmodel.AlbumRepository
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.adapter.ScrollCenterLinearLayout
import viewbinding.ItemViewBinding

/**
 * Displays a list of audio files with Play-All / Shuffle buttons and a search toolbar.
 * For the favourites list type the favourite songs are loaded and shown.
 */
class AudioListFragment : BaseFragment(), ItemClickListener {

    /**
     * Assigned in onCreateView; every use goes through safe calls, so code that runs without an
     * inflated view quietly does nothing.
     */
    var binding: CoverHolder? = null

    // ── ViewModels ────────────────────────────────────────────────────────
    val audioViewModel: PlaybackViewModel by activityViewModels()
    private val favouriteViewModel: AlbumRepository by activityViewModels()
    val listViewModel: SettingsViewModel by activityViewModels()

    /**
     * Stays empty when the argument is missing, so initData skips loading.
     */
    private var listType = ""
    /**
     * Kept here as well as on the recycler so that ToolBarCallback can scroll with an offset.
     */
    var layoutManager: ScrollCenterLinearLayout? = null

    // ── Adapter ───────────────────────────────────────────────────────────
    val adapter = AudioQueueAdapter(
        scope = lifecycleScope,
        quickItemClickListener = this,
    )

    /**
     * Reads the key written by newInstance.
     */
    override fun handleArguments(bundle: Bundle) {
        listType = bundle.getString("KEY_LIST_TYPE") ?: ""
    }

    override fun initData() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; each new
        // current item is forwarded to AlbumPlayTime through ObserverAdapter.
        audioViewModel.currentMediaItem.observe(viewLifecycleOwner, ObserverAdapter(AlbumPlayTime(this, 0)))

        if (listType == "LIST_TYPE_FAVOURITE") {
            launchOnIo(lifecycleScope) {
                val audios: List<AudioMediaEntity> =
                    favouriteViewModel.FavouriteLoader().load()
                launchOnMain(lifecycleScope) {
                    val displayTitle = MyApplication.getContext().getString(R.string.favourite_songs)
                    binding?.titleText?.text = displayTitle
                    binding?.titleText?.isVisible = true

                    // Only a list from a single album is sorted; track numbers are shown
                    // when every song has one.
                    val isSingleAlbum = audios.all { it.album == audios.firstOrNull()?.album }
                    // For an empty list, all() returns true, so both flags are true; sorting
                    // nothing is harmless and the empty group is shown further down.
                    val hasTrackNumbers = isSingleAlbum && audios.all { it.track > 0 }
                    val titlesStartWithNumbers =
                        isSingleAlbum && !hasTrackNumbers && audios.all { it.title.parseLeadingInt() >= 0 }
                    val processedAudios = when {
                        // Tracks 2 "B", 1 "Z", 1 "A" sort to 1 "A", 1 "Z", 2 "B": first by track,
                        // then by title among equal tracks.
                        hasTrackNumbers ->
                            audios.sortedWith(compareBy<AudioMediaEntity>({ it.track }, { it.title }))

                        titlesStartWithNumbers ->
                            audios.sortedWith(TitleComparator())

                        else -> audios
                    }

                    val itemList = ArrayList<QuickItem>(processedAudios.size)
                    processedAudios.forEach { item ->
                        val type = ItemType.AudioItemType
                        // Each entity is copied before it goes into the adapter, so the items
                        // don't hold the objects returned by the loader.
                        val data = item.copy()
                        // Every row gets the same showTrack flag, so track numbers are shown for
                        // all rows or for none.
                        val extras = Bundle().apply { putBoolean("showTrack", hasTrackNumbers) }
                        itemList.add(QuickItem(type.dataType, type.viewType, data, extraData = extras))
                    }

                    adapter.onItemsReplacedWithCallback(itemList, null)

                    val totalDuration =
                        processedAudios.fold(0L) { acc, song -> acc + song.duration }
                    val trackCount = processedAudios.size
                    // Counts distinct album values; for example, three songs from two albums give
                    // 2.
                    val artistCount =
                        processedAudios.distinctBy { it.album }.size
                    val artistLabel = ArtworkUtils.getFormattedString(
                        R.string.track_on_artist,
                        artistCount,
                        trackCount,
                        formatDuration(totalDuration)
                    )
                    binding?.toolBar?.setTitle(artistLabel)
                    // Hides the list and plays the empty-state animation when nothing was loaded;
                    // otherwise the animation is paused and the list is shown.
                    if (processedAudios.isEmpty()) {
                        binding?.emptyGroup?.show()
                        binding?.animationView?.playAnimation()
                        binding?.contentGroup?.hide()
                    } else {
                        binding?.emptyGroup?.hide()
                        binding?.animationView?.pauseAnimation()
                        binding?.contentGroup?.show()
                    }

                    // Picks a random album from the adapter's distinct albums; it is null when the
                    // adapter has none, and then no cover is loaded.
                    val artworkPath =
                        adapter.distinctAlbums().shuffled().firstOrNull()
                    if (artworkPath != null)
                        // The cover bitmap is loaded off the main thread.
                        launchOnIo(this@AudioListFragment) {
                            LoadCoverBitmapAction(artworkPath!!, this@AudioListFragment).run()
                        }
                }
            }
        }
    }

    override fun initViews() {
        binding?.let { b ->
            b.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_graphic_eq, 0, 0, 0
            )

            val alphaStateList = MyApplication.getContext().getColorStateList(R.color.mtui_icon_alpha)
            b.titleText.setCompoundDrawableTintList(alphaStateList)

            b.coverImage.setSquircleOutline(AppSettings.getGlobalCornerRadius())

            b.titleText.isSelected = true
        }

        binding?.recyclerWrapper?.apply {
            this.adapter = this@AudioListFragment.adapter
            // The same instance is stored on the recycler and in this fragment's field, so later
            // scrolls reach the recycler's real layout manager.
            layoutManager = ScrollCenterLinearLayout(requireContext()).also {
                this@AudioListFragment.layoutManager = it
            }
        }
        binding?.playAllButton?.setOnClickListener(PlayAllClickListener(this))
        binding?.shuffleButton?.setOnClickListener(ShuffleAllClickListener(this))
        binding?.toolBar?.callback = ToolBarCallback(this)
        binding?.coroutineButton?.setOnClickListener(CoroutineClickListener(this)
        )
    }

    override fun usesFullHeight(): Boolean = true

    fun getTitleText(): String = binding?.titleText?.text?.toString() ?: ""

    override fun onItemClick(item: QuickItem, holder: ItemViewBinding) {
        // Items that don't hold an AudioMediaEntity are ignored.
        val audio = item.data as? AudioMediaEntity ?: return
        MusicMenuFragment
            .newInstance(audio, isShowDelete = false)
            .show(childFragmentManager, "PlaybackSettingsBottomSheet")
    }

    override fun onItemLongClick(position: Int, holder: ItemViewBinding, item: QuickItem) {
        // Only items whose view type and data type both match the audio item type start playback.
        if (item.viewType == ItemType.AudioItemType.viewType &&
            item.dataType == ItemType.AudioItemType.dataType
        ) {
            val audio = item.data as AudioMediaEntity
            // indexOfEntity gives the adapter's media items and the position of this entity among
            // them, so playback starts at the song that was pressed.
            val (mediaItems, startIndex) = adapter.indexOfEntity(audio)
            // The list is named by the title currently shown, which getTitleText returns as an
            // empty string before the view exists.
            audioViewModel.playQueue(mediaItems, startIndex, true, listType = -1, listName = getTitleText())
            audioViewModel.dispatchAction(PlayerAction.ShowPlaybackPage)
            // Closed after the playback page has been requested.
            dismiss()
        }
    }

    companion object {
        /**
         * The list type travels in the arguments and is read back in handleArguments.
         */
        fun newInstance(listType: String) = AudioListFragment().apply {
            arguments = Bundle().apply { putString("KEY_LIST_TYPE", listType) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CoverHolder.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }
}
