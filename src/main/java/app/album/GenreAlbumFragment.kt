/*
 * Shows the tracks of one genre. On an IO coroutine it loads every audio entry and keeps those
 * whose split genre list contains the genre from the arguments. On the main thread it plays them
 * sorted by title, fetches artwork for one random album, labels the header and fills an album
 * list. It also shows a clickable title when a history entry exists for this genre. All view
 * access goes through the nullable binding created in onCreateView.
 */
package app.album

import android.icu.text.Collator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.image.formatDuration
import app.image.launchOnMain
import app.image.launchOnIo
import app.quickadapter.QuickItem
import app.text.GenreSplitter
import app.ui.binding2.ItemType
import animation2.hide
import animation2.setSquircleOutline
import animation2.show
import ui.audiolist.BaseAudioListFragment
import app.ui.binding.FileListBinding
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.ui.adapter.ScrollCenterLinearLayout
import java.util.Locale
import app.ui.home.AlbumLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewbinding.ItemViewBinding

/**
 * 按流派展示音频列表。
 */
class GenreAlbumFragment : BaseAudioListFragment() {

    /**
     * Secondary strength compares base letters and accents but ignores letter case, so titles that
     * differ only in case sort as equal.
     */
    val collator: Collator = Collator.getInstance(Locale.CHINA).apply {
        strength = Collator.SECONDARY
    }

    var genre: String = ""
    var binding: FileListBinding? = null

    var layoutManager4: ScrollCenterLinearLayout? = null

    /**
     * The same source code 4 is passed to findAlbumHistory below.
     */
    override fun getSourceType(): Int = 4

    override fun handleArguments(args: Bundle) {
        // A missing argument leaves the genre empty, which makes observePlaybackState return
        // before loading anything.
        genre = arguments?.getString("KEY_GENRE") ?: ""
    }

    override fun observePlaybackState() {
        super.observePlaybackState()
        if (genre.isBlank()) return

        launchOnIo {
            // contains compares whole split entries, so a track is kept only when one of its genre
            // parts equals the genre exactly.
            val audioList = app.viewmodel.AlbumArtworkLoader().load().filter { audio ->
                GenreSplitter.split(audio.genre).contains(genre)
            }

            launchOnMain {
                playAudioList(audioList.sortedWith { a, b -> collator.compare(a.title, b.title) })

                // With no distinct albums firstOrNull gives null and nothing is fetched; the fetch
                // runs in lifecycleScope, so it is cancelled with the fragment's lifecycle.
                adapter.distinctAlbums().shuffled().firstOrNull()?.let { pair ->
                    lifecycleScope.launch(Dispatchers.IO) { FirstMatchFetcher(pair, this@GenreAlbumFragment).fetch(this) }
                }

                binding?.messageText?.visibility = View.VISIBLE
                binding?.messageText?.text = genre
                // 只有一个专辑时不展示专辑列表
                val albumList = groupByAlbum(audioList).takeIf { it.size > 1 }
                if (albumList != null) {
                    if (albumList.isEmpty()) {
                        binding?.fileList?.hide()
                    } else {
                        binding?.fileList?.show()
                        binding?.fileList?.setAdapter(itemAdapter)
                        binding?.fileList?.setLayoutManager(layoutManager)
                        launchOnIo { AlbumEntityBuilder(this@GenreAlbumFragment, albumList).build() }
                    }
                }
            }


            // This runs on the IO coroutine right after the main-thread block is queued, without
            // waiting for it; a null result leaves titleText untouched.
            libraryViewModel.findAlbumHistory(genre, 4)?.run existHistory@ {
                launchOnMain {
                    binding?.titleText?.visibility = android.view.View.VISIBLE
                    binding?.titleText?.text = getString(2131951871, this@existHistory.audioTitle)
                    binding?.titleText?.setOnClickListener(AlbumLoader(this@GenreAlbumFragment, this@existHistory))
                }
            }
        }
    }

    override fun setupViews() {
        binding?.messageText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            2131230978, 0, 0, 0
        )
        binding?.fileList?.getRecyclerView()?.isNestedScrollingEnabled = false

        binding?.headerIcon?.setSquircleOutline(AppSettings.getGlobalCornerRadius())
        binding?.messageText?.isSelected = true
        binding?.selectionList?.setAdapter(adapter)
        binding?.selectionList?.setLayoutManager(ScrollCenterLinearLayout(requireContext()).also { layoutManager4 = it })

        // These shared listeners choose behaviour by type code, and 0 routes back to this
        // fragment; for example, the cancel button calls playAllRepeat.
        binding?.addButton?.setOnClickListener(ScrollClickListener(this, 0))
        binding?.confirmButton?.setOnClickListener(ClickHandlerTwo(this, 0))
        binding?.cancelButton?.setOnClickListener(LyricsClickListener(this, 0))

        binding?.toolbar?.let { bindToolBar(it) }
    }

    override fun selectItems(position: Int) {
        // Keeps the item a third of the list height from the top: a 900 px list gives 300, and the
        // 600 fallback gives 200.
        layoutManager4?.scrollToPositionWithOffset(position, (binding?.selectionList?.height ?: 600) / 3)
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

    /**
     * Returns the genre once loading has set the header, and an empty string before that.
     */
    override fun getSourceName(): String = binding?.messageText?.text?.toString() ?: ""

    override fun updateSummary(totalDuration: Long, totalCount: Int, checkedCount: Int) {
        binding?.toolbar?.setTitle(
            ArtworkUtils.getFormattedString(
                2131951693, checkedCount, totalCount, formatDuration(totalDuration)
            )
        )
    }

    override fun onItemLongClick(position: Int, viewBinding: ItemViewBinding, item: QuickItem) {
        if (item.viewType == ItemType.AudioItemType.viewType && item.dataType == ItemType.AudioItemType.dataType) {
            playPathAtStart((item.data as AudioMediaEntity).data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FileListBinding.inflate(inflater, container)
        return binding?.root!!
    }
}
