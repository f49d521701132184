/*
 * Shows the songs of a folder or an album, with the arguments choosing which. Each call of
 * observePlaybackState reloads the list inside launchOnIo, and the block passed to launchOnMain
 * fills the header text, cover, list and a last-played link. A non-blank folder path wins over the
 * album. getSourceName and getSourceType give the pair used for the history lookup. Every view
 * access goes through the nullable binding, which onCreateView sets.
 */
package ui.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import animation2.hide
import animation2.setSquircleOutline
import animation2.show
import app.image.formatDuration
import app.image.launchOnMain
import app.image.launchOnIo
import app.quickadapter.QuickItem
import app.ui.binding.FileListBinding
import app.ui.binding2.ItemType
import app.ui.home.AlbumLoader
import app.ui.home.ArtistPlayTime
import app.ui.home.BlurHost
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.adapter.ScrollCenterLinearLayout
import java.io.File
import ui.audiolist.BaseAudioListFragment
import viewbinding.ItemViewBinding

/**
 * The songs sheet of one folder (KEY_DIR_NAME, its absolute path) or of one album (KEY_ALBUM,
 * KEY_ALBUM_ARTIST): the songs, the cover of the first one in the header, and the last song played
 * from it.
 */
open class AlbumDetailFragment : BaseAudioListFragment() {
    var binding: FileListBinding? = null
    var layoutManager5: ScrollCenterLinearLayout? = null
    /**
     * Empty when the argument is absent; a blank dirName switches loadSongs, getSourceName and
     * getSourceType to album mode.
     */
    var dirName = ""
    var album = ""
    var albumArtist = ""

    override fun handleArguments(args: Bundle) {
        dirName = args.getString("KEY_DIR_NAME").orEmpty()
        album = args.getString("KEY_ALBUM").orEmpty()
        albumArtist = args.getString("KEY_ALBUM_ARTIST").orEmpty()
    }

    override fun observePlaybackState() {
        super.observePlaybackState()
        loadSongs()
    }

    /** Reads the songs of the folder or the album again and shows them. */
    fun loadSongs() {
        launchOnIo {
            val dao = MyApplication.instance.audioDao2()
            // Example: dirName "/music/a" reads that folder's tracks, while a blank dirName reads
            // the tracks by album and albumArtist.
            val songs = (if (dirName.isNotBlank()) dao.getTracksInDirectory(dirName) else dao.getAlbumTracks(album, albumArtist))
                .map { AudioMediaEntity.fromAudio(it, false) }
            // Only the first song's file is read for the cover; an empty list gives null, and the
            // header keeps its current image.
            val cover = songs.firstOrNull()?.let { ArtworkUtils.loadFileThumbnail(File(it.data), 800, true) }
            // Looked up with the same name and type that getSourceName and getSourceType report,
            // so a folder and an album with the same name differ by type.
            val history = libraryViewModel.findAlbumHistory(getSourceName(), getSourceType())
            launchOnMain {
                binding?.messageText?.visibility = View.VISIBLE
                binding?.messageText?.text = getSourceName()
                playAudioList(songs)
                if (cover != null) binding?.headerIcon?.setImageBitmap(cover)
                // Without a history the title is left as it was; with one, a tap opens that entry
                // through AlbumLoader.
                if (history != null) binding?.titleText?.apply {
                    visibility = View.VISIBLE
                    text = ArtworkUtils.getFormattedString(R.string.last_album_pattern, history.audioTitle)
                    setOnClickListener(AlbumLoader(this@AlbumDetailFragment, history))
                }
            }
        }
    }

    override fun setupViews() {
        binding?.headerIcon?.setSquircleOutline(AppSettings.getGlobalCornerRadius())
        binding?.messageText?.isSelected = true
        binding?.selectionList?.setAdapter(adapter)
        binding?.selectionList?.setLayoutManager(ScrollCenterLinearLayout(requireContext()).also { layoutManager5 = it })
        binding?.addButton?.setOnClickListener {
            // -1 means nothing is selected, and the list is left where it is.
            val position = adapter.selectedIndex()
            if (position != -1) binding?.selectionList?.recyclerView?.smoothScrollToPosition(position)
        }
        binding?.confirmButton?.setOnClickListener(ArtistPlayTime(this))
        binding?.cancelButton?.setOnClickListener(BlurHost(this))
        binding?.toolbar?.let { bindToolBar(it) }
    }

    /** The folder's path, or the album's name: the list name of its play history. */
    override fun getSourceName(): String = dirName.ifBlank { album }

    /** 2 for a folder, 0 for an album, as the play history counts them. */
    override fun getSourceType(): Int = if (dirName.isNotBlank()) 2 else 0

    override fun selectItems(pos: Int) {
        // Places the row a third of the list's height below the top, e.g. 300 px for a 900 px
        // list; 600 is the fallback height without a binding, giving 200.
        layoutManager5?.scrollToPositionWithOffset(pos, (binding?.selectionList?.height ?: 600) / 3)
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

    override fun updateSummary(totalDuration: Long, trackCount: Int, albumCount: Int) {
        binding?.toolbar?.setTitle(ArtworkUtils.getFormattedString(R.string.library_summary_albums, albumCount, trackCount, formatDuration(totalDuration)))
    }

    override fun onItemLongClick(position: Int, viewBinding: ItemViewBinding, item: QuickItem) {
        // Only rows whose view type and data type both match the audio item are played, so every
        // other row is ignored before the cast.
        if (item.viewType == ItemType.AudioItemType.viewType && item.dataType == ItemType.AudioItemType.dataType) {
            playPathAtStart((item.data as AudioMediaEntity).data)
        }
    }

    /**
     * binding is set here, so calls made before this run against null and do nothing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FileListBinding.inflate(inflater, container).also { binding = it }.root

    companion object {
        /**
         * Sets only the folder key, so the fragment opens in folder mode.
         */
        fun newInstance(dir: String) = AlbumDetailFragment().apply {
            arguments = Bundle().apply { putString("KEY_DIR_NAME", dir) }
        }
    }
}
