/*
 * Shows and plays the songs of one artist, named by the "KEY_ARTIST" argument that newInstance
 * stores and handleArguments reads. onCreateView inflates the binding, and every later view access
 * is null-safe, so calls made before inflation do nothing. observePlaybackState loads the artist's
 * songs on IO, then on the main thread sorts and plays them, picks header artwork and fills the
 * album list. At the same time it looks up album history to show a clickable last-album title.
 * setupViews keeps the selection list's layout manager, which selectItems later uses to scroll.
 */
package album.sync

import android.icu.text.Collator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.home.AlbumLoader
import app.ui.home.ArtistPlayTime
import app.image.formatDuration
import app.image.launchOnMain
import app.image.launchOnIo
import app.quickadapter.QuickItem
import app.settings.handlers.ScrollToPositionClickListener
import app.settings.handlers.SettingsClickListener
import app.ui.binding.FileListBinding
import app.ui.binding2.ItemType
import viewbinding.ItemViewBinding
import animation2.hide
import animation2.setSquircleOutline
import animation2.show
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.adapter.ScrollCenterLinearLayout
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.audiolist.BaseAudioListFragment

class ArtistSongsFragment : BaseAudioListFragment() {
    /**
     * Set in setupViews and null until then, so selectItems does nothing before the views are set
     * up.
     */
    private var songsLayoutManager: ScrollCenterLinearLayout? = null
    @JvmField var binding: FileListBinding? = null
    /**
     * Stays empty when the argument is missing, and observePlaybackState then skips all loading.
     */
    private var artistName: String = ""

    // 中文区域的比较器，使用次级强度
    val collator: Collator = Collator.getInstance(Locale.CHINA).apply {
        // At secondary strength, base letters and accents are compared but case differences are
        // ignored.
        strength = Collator.SECONDARY
    }

    override fun handleArguments(args: Bundle) {
        // Reads the fragment's own arguments rather than args; a missing bundle or key gives "".
        artistName = this.arguments?.getString("KEY_ARTIST") ?: ""
    }

    override fun observePlaybackState() {
        super.observePlaybackState()
        // A blank name stops here, after the base observer has run, so nothing is loaded or shown.
        if (artistName.isBlank()) return

        launchOnIo {
            val songs = libraryViewModel.loadSongs(artistName)
            
            launchOnMain {
                // Sorting runs on the main thread after the IO load has finished.
                val sortedSongs = songs.sortedWith(SongSortComparator(this@ArtistSongsFragment))
                playAudioList(sortedSongs)

                // A random album of the list supplies the header artwork; an empty list skips the
                // lookup.
                val randomAlbum = adapter.distinctAlbums().shuffled().firstOrNull()
                
                if (randomAlbum != null) {
                    // Runs on IO inside lifecycleScope, so the lookup is cancelled when the
                    // fragment's lifecycle is destroyed.
                    lifecycleScope.launch(Dispatchers.IO) {
                        lookupSongPath(randomAlbum, this@ArtistSongsFragment)
                    }
                }

                binding?.messageText?.apply {
                    visibility = View.VISIBLE
                    text = artistName
                }
                
                // Groups the unsorted songs, not sortedSongs; an empty result hides the album list
                // entirely.
                val albums = groupByAlbum(songs)
                if (albums.isEmpty()){
                    binding?.fileList?.hide()
                }else{
                    binding?.fileList?.show()
                    binding?.fileList?.adapter = itemAdapter
                    binding?.fileList?.layoutManager = layoutManager
                    // Album items are built on IO after the adapter and layout manager are
                    // attached on the main thread.
                    launchOnIo { buildAlbumItems(albums) }
                }
            }

            // Runs on the IO coroutine alongside the main block above; a null result leaves
            // titleText as it is.
            val last = libraryViewModel.findAlbumHistory(artistName, 1)
            if (last != null) {
                launchOnMain {
                    binding?.titleText?.apply {
                        visibility = View.VISIBLE
                        text = getString(R.string.last_album_pattern, last.audioTitle)
                        setOnClickListener(AlbumLoader(this@ArtistSongsFragment, last))
                    }
                }
            }
        }
    }

    override fun setupViews() {
        binding?.messageText?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_music_folder, 0, 0, 0)
        binding?.fileList?.recyclerView?.isNestedScrollingEnabled = false
        
        binding?.headerIcon?.setSquircleOutline(AppSettings.globalCornerRadius)
        
        binding?.messageText?.isSelected = true
        binding?.selectionList?.adapter = adapter
        // apply keeps the same manager in songsLayoutManager for later scrolling.
        binding?.selectionList?.layoutManager = ScrollCenterLinearLayout(requireContext()).apply {
            songsLayoutManager = this
        }
        
        binding?.addButton?.setOnClickListener(ScrollToPositionClickListener(this, 1))
        binding?.confirmButton?.setOnClickListener(ArtistPlayTime(this))
        binding?.cancelButton?.setOnClickListener(SettingsClickListener(this, 1))
        binding?.toolbar?.let { bindToolBar(it) }
    }

    override fun getSourceName(): String = binding?.messageText?.text?.toString() ?: ""

    override fun getSourceType(): Int = 1 

    override fun selectItems(position: Int) {
        // Falls back to 600 when the view is absent; a 900 px tall list gives an offset of 300,
        // which puts the item a third of the way down.
        val height = binding?.selectionList?.height ?: 600
        songsLayoutManager?.scrollToPositionWithOffset(position, height / 3)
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

    override fun updateSummary(duration: Long, total: Int, all: Int) {
        // The title combines the all and total counts with the formatted duration.
        binding?.toolbar?.setTitle(ArtworkUtils.getFormattedString(R.string.count_patterns, all, total, formatDuration(duration)))
    }

    override fun onItemLongClick(position: Int, binding: ItemViewBinding, item: QuickItem) {
        // Both viewType and dataType must match the audio type; any other item's long click is
        // ignored.
        if (item.viewType == ItemType.AUDIO.viewType && item.dataType == ItemType.AUDIO.dataType) {
            val path = (item.data as AudioMediaEntity).data
            playPathAtStart(path)
        }
    }

    /** The cancel button plays the whole list from the top. */
    fun onActionClick() = playAllRepeat()

    companion object {
        // Stores the artist under the same key that handleArguments reads.
        fun newInstance(artist: String) = ArtistSongsFragment().apply {
            arguments = Bundle().apply { putString("KEY_ARTIST", artist) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is assigned before the root is returned, so lifecycle calls that follow see it.
        return FileListBinding.inflate(inflater, container).also { binding = it }.root
    }
}
