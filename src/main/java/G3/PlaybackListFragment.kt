/*
 * Shows the entries of one named playback list on top of the shared audio-list base fragment. The
 * name arrives in the arguments bundle, is read in handleArguments, and drives the toolbar text,
 * the song query and the matched-album lookup. Loading runs on IO coroutines and each UI update
 * returns to the main thread; views are reached only through the nullable binding, so updates
 * without a view are skipped. Tapping an entry opens a menu whose removal reloads this list, and
 * long-pressing one plays that file.
 */
package G3

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getFormattedString
import ink.trantor.coneplayer.ui.adapter.ScrollCenterLinearLayout
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import app.ui.binding.FileListBinding
import viewbinding.ItemViewBinding
import app.ui.actions.MusicMenuFragment
import app.viewmodel.ActionViewModel
import app.image.formatDuration
import app.image.launchOnMain
import app.image.launchOnIo
import animation2.hide
import animation2.setSquircleOutline
import animation2.show
import app.ui.home.AlbumLoader
import app.ui.home.ArtistPlayTime
import app.ui.home.BlurHost
import ui.audiolist.BaseAudioListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaybackListFragment : BaseAudioListFragment() {
    companion object {
        /**
         * The name is stored under the same key handleArguments reads, so both must change
         * together.
         */
        fun newInstance(name: String) = PlaybackListFragment().apply {
            arguments = Bundle().apply { putString("KEY_PLAYBACK_LIST_NAME", name) }
        }
    }


    var binding: FileListBinding? = null
    private var centerLayoutManager: ScrollCenterLinearLayout? = null
    /**
     * Empty until handleArguments runs; a blank name makes observePlaybackState skip all loading.
     */
    var playbackListName: String = ""
    val viewModel by activityViewModels<ActionViewModel>()

    override fun handleArguments(args: Bundle) {
        playbackListName = arguments?.getString("KEY_PLAYBACK_LIST_NAME").orEmpty()
    }

    override fun observePlaybackState() {
        super.observePlaybackState()
        if (playbackListName.isBlank()) return
        refreshPlaybackList()
        launchOnIo {
            val history = libraryViewModel.findAlbumHistory(playbackListName)
            // Without album history for this name the title text keeps its current state.
            if (history == null) return@launchOnIo
            launchOnMain {
                binding?.titleText?.apply {
                    visibility = View.VISIBLE
                    text = getFormattedString(R.string.matched_audio, history.audioTitle)
                    setOnClickListener(AlbumLoader(this@PlaybackListFragment, history))
                }
            }
        }
    }

    // Loads the entries of the playback list and shows the artwork of a random one in the header.
    fun refreshPlaybackList() {
        launchOnIo {
            val list = libraryViewModel.loadPlaylistSongs(playbackListName)
            launchOnMain {
                playAudioList(list)
                // The cover comes from a randomly chosen entry of what playAudioList just put in
                // the adapter, so each refresh can show a different one; an empty list leaves the
                // header unchanged.
                val audio = adapter.collectAudioEntities().shuffled().firstOrNull()
                if (audio != null) {
                    // Reading embedded art opens the file, so it runs on IO under lifecycleScope,
                    // which cancels it with the fragment's lifecycle.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val picture = MediaMetadataRetriever().run {
                            try {
                                setDataSource(audio.data)
                                embeddedPicture
                            } catch (e: RuntimeException) {
                                null
                            } finally {
                                release()
                            }
                        } ?: return@launch
                        val artwork = BitmapFactory.decodeByteArray(picture, 0, picture.size)
                        withContext(Dispatchers.Main) {
                            binding?.headerIcon?.setImageBitmap(artwork)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FileListBinding.inflate(inflater, container)
        return binding?.root!!
    }

    override fun setupViews() {
        binding?.headerIcon?.setSquircleOutline(AppSettings.getGlobalCornerRadius())
        binding?.messageText?.apply {
            visibility = View.VISIBLE
            text = playbackListName
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_playlist_play, 0, 0, 0
            )
            isSelected = true
        }

        binding?.selectionList?.setAdapter(adapter)
        // The layout manager is kept so selectItems can later scroll with an offset.
        binding?.selectionList?.layoutManager =
            ScrollCenterLinearLayout(requireContext()).also { centerLayoutManager = it }

        binding?.addButton?.setOnClickListener(AddClickListener(this))
        binding?.confirmButton?.setOnClickListener(ArtistPlayTime(this))
        binding?.cancelButton?.setOnClickListener(BlurHost(this))

        binding?.toolbar?.let { bindToolBar(it) }
    }


    override fun getSourceName(): String = binding?.messageText?.text?.toString().orEmpty()

    override fun getSourceType(): Int = 3

    override fun selectItems(itemCount: Int) {
        // Places the position about a third of the way down the list; with no binding or list, 600
        // is assumed, giving an offset of 200.
        centerLayoutManager?.scrollToPositionWithOffset(itemCount, (binding?.selectionList?.height ?: 600) / 3)
    }

    override fun exitSelection() {
        binding?.selectionList?.recyclerView?.smoothScrollToPosition(0)
    }

    override fun showEmptyState() {
        binding?.contentGroup?.show()
        binding?.emptyAnimation?.playAnimation()
        binding?.emptyGroup?.hide()
    }

    override fun showContent() {
        binding?.contentGroup?.hide()
        binding?.emptyAnimation?.pauseAnimation()
        binding?.emptyGroup?.show()
    }

    override fun updateSummary(length: Long, selected: Int, total: Int) {
        // Format arguments go in order: total count, selected count, then the formatted length.
        binding?.toolbar?.setTitle(
            getFormattedString(
                R.string.music_scope, total, selected, formatDuration(length)
            )
        )
    }

    override fun onItemClick(item: QuickItem, viewBinding: ItemViewBinding) {
        // Only items matching audio on both view type and data type open the menu; any other item
        // is ignored.
        if (item.viewType != ItemType.AUDIO.viewType
            || item.dataType != ItemType.AUDIO.dataType
        ) return

        val audio = item.data as AudioMediaEntity

        // The menu is opened with removal from the playback list enabled, and PlayAudioCallback
        // performs it and reloads this fragment.
        MusicMenuFragment.newInstance(
            audio, isDeleteFromPlaybackList = true
        ).apply {
            callback = PlayAudioCallback(this@PlaybackListFragment, audio)
        }
            .show(childFragmentManager, "PlaybackSettingsBottomSheet")

    }


    override fun onItemLongClick(position: Int, viewBinding: ItemViewBinding, item: QuickItem) {
        if (item.viewType != ItemType.AUDIO.viewType
            || item.dataType != ItemType.AUDIO.dataType
        ) return
        val audio = item.data as AudioMediaEntity
        // Starts playback from the entry's file path, after the same audio check as a tap.
        playPathAtStart(audio.data)
    }
}
