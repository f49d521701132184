/*
 * Shows a ranked list of top songs and fills its header from data loaded off the main thread. The
 * binding is stored in onCreateView, and every later access goes through it null-safely.
 * observePlaybackState loads ranked tracks on an IO coroutine, renumbers them, and submits them on
 * the main thread. It then loads a thumbnail from a random album in that list on IO and posts it
 * back to main. A second, independent IO job looks up a saved history entry and shows a tappable
 * resume line, so the two jobs may finish in either order.
 */
package app.topsongs

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import animation2.hide
import animation2.setSquircleOutline
import animation2.show
import app.image.formatDuration
import app.image.launchOnIo
import app.image.launchOnMain
import app.quickadapter.QuickItem
import app.ui.binding.FileListBinding
import app.ui.binding2.ItemType
import viewbinding.ItemViewBinding
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.adapter.ScrollCenterLinearLayout
import java.io.File
import ui.audiolist.BaseAudioListFragment

class TopSongFragment : BaseAudioListFragment() {

    /**
     * Kept so that selectItems can call scrollToPositionWithOffset; it stays null until initViews
     * has run.
     */
    private var layoutManager6: ScrollCenterLinearLayout? = null
    /**
     * Set only in onCreateView, so calls made before inflation fall through the null-safe chains
     * and do nothing.
     */
    private var binding: FileListBinding? = null

    override fun getSourceType(): Int = 3
    /**
     * Reports the label that initViews writes into messageText, or an empty string when there is
     * no binding.
     */
    override fun getSourceName(): String = binding?.messageText?.text?.toString().orEmpty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // also stores the binding before the root view is returned.
        return FileListBinding.inflate(inflater, container).also { binding = it }.root
    }

    override fun initViews() {
        binding?.headerIcon?.let { setSquircleOutline(it, AppSettings.getGlobalCornerRadius()) }
        binding?.messageText?.let {
            it.visibility = View.VISIBLE
            it.text = "Top 歌曲"
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_top_hits, 0, 0, 0);
            it.compoundDrawableTintList =
                MyApplication.instance.getColorStateList(R.color.state_playing_main)
            it.isSelected = true
        }
        binding?.selectionList?.adapter = adapter
        binding?.selectionList?.layoutManager =
            ScrollCenterLinearLayout(requireContext()).also { layoutManager6 = it }
        // Scrolls to the song that is playing, if it is in this list.
        binding?.addButton?.setOnClickListener {
            // selectedIndex returns -1 when no listed item is playing, and in that case nothing
            // scrolls.
            val playing = adapter.selectedIndex()
            if (playing != -1) binding?.selectionList?.recyclerView?.smoothScrollToPosition(playing)
        }
        binding?.confirmButton?.setOnClickListener { shuffleAll() }
        binding?.cancelButton?.setOnClickListener { playAllRepeat() }
        binding?.let { bindToolBar(it.toolbar) }
    }

    override fun observePlaybackState() {
        super.observePlaybackState()
        launchOnIo {
            // Each element is a pair of a track and its play time, already in ranked order.
            val albumHit = app.viewmodel.AlbumArtworkLoader().loadTopSongs()
            // Track numbers follow the ranking order
            albumHit.forEachIndexed { index, (track, _) ->
                track.track = index + 1
            }

            // Submission happens on the main thread because it updates the adapter. Tracks and
            // play times go in as two lists built from the same pairs, so index i in one list
            // matches index i in the other.
            launchOnMain {
                submitAudioList(
                    albumHit.map { (track, _) ->
                        track
                    },
                    ItemType.RankedAudioItem.viewType,
                    true,
                    albumHit.map { (_, playTime) ->
                        playTime
                    })

                // Header artwork comes from a random album of the list
                val tuple = adapter.distinctAlbums().shuffled().firstOrNull()
                // firstOrNull yields null when the adapter has no albums, and then the header
                // keeps its current image.
                if (tuple != null) {
                    launchOnIo {
                        val repositories2 =
                            MyApplication.instance.audioDao2()
                        // Only the first path stored for that album pair is used, and the job
                        // stops when there is none.
                        val filePath: String? = repositories2
                            .getPathsByAlbum(tuple.first, tuple.second)
                            .firstOrNull()
                        if (filePath == null) return@launchOnIo

                        val file = File(filePath)
                        val bitmap: Bitmap? = ArtworkUtils.loadFileThumbnail(file, 800, true)
                        if (bitmap != null) {
                            // The bitmap is decoded on IO, but setting it on the view is posted to
                            // the main thread.
                            launchOnMain {
                                binding?.headerIcon?.setImageBitmap(bitmap)
                            }
                        }
                    }
                }
            }
        }

        launchOnIo {
            // The lookup uses the same label that initViews puts in the header.
            val targetEntity = libraryViewModel.findAlbumHistory("Top 歌曲")
            targetEntity?.let { album ->
                launchOnMain {
                    binding?.titleText?.visibility = View.VISIBLE
                    binding?.titleText?.text = ArtworkUtils.getFormattedString(2131951871, album.audioTitle)
                    binding?.titleText?.setOnClickListener {
                        // Resumes the saved path at its stored position and speed rather than from
                        // the start.
                        playAudioByPath(album.audioPath, album.position, album.speed)
                    }
                }
            }
        }
    }

    override fun showEmptyState() {
        binding?.contentGroup?.run { show(this) }
        binding?.emptyAnimation?.playAnimation()
        binding?.emptyGroup?.run { hide(this) }
    }

    override fun showContent() {
        binding?.contentGroup?.run { hide(this) }
        binding?.emptyAnimation?.pauseAnimation()
        binding?.emptyGroup?.run { show(this) }
    }

    override fun selectItems(index: Int) {
        // The item lands one third down the list, so a list 900 pixels high gives an offset of
        // 300. Without a binding, the offset is 600 / 3 = 200.
        layoutManager6?.scrollToPositionWithOffset(index, (binding?.selectionList?.height ?: 600) / 3)
    }

    override fun updateSummary(duration: Long, totalAudios: Int, totalCount: Int) {
        // The title combines both counts with the formatted total duration through a format
        // resource.
        binding?.toolbar?.setTitle(
            ArtworkUtils.getFormattedString(
                2131951693,
                totalCount,
                totalAudios,
                formatDuration(duration)
            )
        )
    }

    override fun exitSelection() {
        // Leaving selection smoothly scrolls the list back to its first item.
        binding?.selectionList?.recyclerView?.smoothScrollToPosition(0)
    }

    override fun onItemLongClick(
        position: Int,
        viewBinding: ItemViewBinding,
        item: QuickItem
    ) {
        // Only audio data shown as a ranked item responds to a long click; it plays that file from
        // its start, and any other item is ignored.
        if (item.viewType == ItemType.RankedAudioItem.viewType &&
            item.dataType == ItemType.AudioItemType.dataType
        ) {
            (item.data as AudioMediaEntity).apply {
                playPathAtStart(data)
            }
        }
    }
}
