/*
 * Shows the library's five-star songs as a playable list, with a header image, a toolbar summary
 * and a link to the latest album from history. observePlaybackState starts two independent
 * background jobs. One loads the songs, hands them to playAudioList, then fetches artwork for a
 * random album. The other looks up an album history entry and fills in the title text. All view
 * access goes through the nullable binding set in onCreateView, so each step does nothing once
 * that binding is null.
 */
package app.ui.home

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
import viewbinding.ItemViewBinding
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.adapter.ScrollCenterLinearLayout
import java.io.File
import ui.audiolist.BaseAudioListFragment

internal class FavoriteFragment : BaseAudioListFragment() {
    var binding: FileListBinding? = null
    var layoutManager3: ScrollCenterLinearLayout? = null
    override fun observePlaybackState() {
        super.observePlaybackState()
        launchOnIo {
            // Each hop between launchOnIo and launchOnMain keeps loading and file decoding off the
            // main thread and keeps view updates on it.
            val audios = app.viewmodel.AlbumArtworkLoader().loadFiveStarSongs()
            launchOnMain {
                playAudioList(audios)
                // Use the artwork of a random album from the list as the header image
                val album = adapter.distinctAlbums().shuffled().firstOrNull() ?: return@launchOnMain
                launchOnIo {
                    val entity = MyApplication.instance.audioDao2().getPathsByAlbum(album.first, album.second).firstOrNull() ?: return@launchOnIo
                    // Only the first path found for the album is decoded, at size 800. A null
                    // bitmap leaves the header unchanged.
                    val bitmap = ArtworkUtils.loadFileThumbnail(File(entity), 800, true)
                    if (bitmap == null) return@launchOnIo
                    launchOnMain { this@FavoriteFragment.binding?.headerIcon?.setImageBitmap(bitmap) }
                }
            }
        }
        launchOnIo {
            val album =
                libraryViewModel.findAlbumHistory("五星歌曲")
            // Without a matching history entry, the title text keeps whatever visibility and
            // content it already had.
            if (album == null) return@launchOnIo
            launchOnMain {
                this@FavoriteFragment.binding?.titleText?.visibility = View.VISIBLE
                this@FavoriteFragment.binding?.titleText?.text =
                    ArtworkUtils.getFormattedString(R.string.library_five_stars_latest_format, album.audioTitle)
                binding?.titleText?.setOnClickListener(AlbumLoader(this@FavoriteFragment, album))
            }
        }
    }

    override fun setupViews() {
        binding?.headerIcon?.let { setSquircleOutline(it, AppSettings.getGlobalCornerRadius()) }
        binding?.messageText?.visibility = View.VISIBLE
        binding?.messageText?.text = "五星歌曲"
        binding?.messageText?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.star, 0, 0, 0)
        binding?.messageText?.setCompoundDrawableTintList(MyApplication.instance.getColorStateList(R.color.selection_toolbar_background))
        binding?.messageText?.isSelected = true
        binding?.selectionList?.setAdapter(adapter)
        binding?.selectionList?.let {
            // The layout manager is kept in layoutManager3 so that selectItems can scroll with an
            // offset.
            layoutManager3 = ScrollCenterLinearLayout(requireContext())
            it.setLayoutManager(layoutManager3)
        }
        binding?.addButton?.setOnClickListener(ActionClickListener(this, 0))
        binding?.confirmButton?.setOnClickListener(ArtistPlayTime(this))
        binding?.cancelButton?.setOnClickListener(BlurHost(this))
        binding?.toolbar?.let { bindToolBar(it) }
    }

    override fun getSourceName(): String {
        // Returns the label set in setupViews, or an empty string when the binding or its text is
        // missing.
        return binding?.messageText?.text?.toString() ?: ""
    }

    override fun getSourceType(): Int {
        return 3
    }

    override fun selectItems(i: Int) {
        // Places row i a third of the way down the list. With no binding, the height falls back to
        // 600, which gives an offset of 200.
        this.layoutManager3?.scrollToPositionWithOffset(i, (binding?.selectionList?.height ?: 600) / 3)
    }

    override fun exitSelection() {
        binding?.selectionList?.recyclerView?.smoothScrollToPosition(0)
    }

    override fun showEmptyState() {
        binding?.contentGroup?.let { show(it)  }
        binding?.emptyAnimation?.playAnimation()
        binding?.emptyGroup?.let { hide(it)  }
    }

    override fun showContent() {
        binding?.contentGroup?.let { hide(it)  }
        binding?.emptyAnimation?.pauseAnimation()
        binding?.emptyGroup?.let { show(it)  }
    }

    override fun updateSummary(durationMs: Long, songCount: Int, albumCount: Int) {
        binding?.toolbar?.setTitle(ArtworkUtils.getFormattedString(R.string.library_summary_albums, albumCount, songCount, formatDuration(durationMs)))
    }

    override fun onItemLongClick(position: Int, viewBinding: ItemViewBinding, item: QuickItem) {
        // Only audio rows whose view type and data type both match react to a long click, and the
        // cast below relies on that check.
        if (item.viewType == ItemType.AudioItemType.viewType && item.dataType == ItemType.AudioItemType.dataType) {
            val entity = item.data as AudioMediaEntity
            playPathAtStart(entity.data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FileListBinding.inflate(inflater, container).also {
            binding = it
        }.root
    }
}
