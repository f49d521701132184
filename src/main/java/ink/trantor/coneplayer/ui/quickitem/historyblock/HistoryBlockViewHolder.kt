/*
 * Shows the recent-history block: a horizontal list of history entries, a scene picture behind it
 * that fades while the list scrolls, and an empty-state animation. bind stores the
 * HistoryBlockEntity. The nested adapter's listener reads that entity at tap time and sends cover
 * taps to the show callbacks and card taps to playbackContinue. update runs only when the entity
 * brings a list that is not equal to the cached one, and it switches between the empty and filled
 * layouts.
 */
package ink.trantor.coneplayer.ui.quickitem.historyblock

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import viewbinding.ItemViewBinding
import animation2.dpToPxInt
import animation2.hide
import animation2.show
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.ui.actions.CoverImageLoader
import app.ui.binding.ListItemHistoryBlockBinding
import app.ui.binding2.ItemType
import decoration.AlbumItemDecoration
import ink.trantor.android.media.audio.AlbumHistoryEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import java.io.File
import kotlinx.coroutines.CoroutineScope

class HistoryBlockViewHolder(
    private val binding: ListItemHistoryBlockBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {
    /**
     * Last list passed to update; it is null until the first bind, so the first bind always
     * updates.
     */
    private var cache: List<QuickItem>? = null
    private val albumAdapter = QuickItemAdapter(
        scope,
        object : ItemClickListener {
            override fun onItemLongClick(
                position: Int,
                viewBinding: ItemViewBinding,
                item: QuickItem
            ) {
                // Maps listType to a callback: 0 album with album artist, 1 artist, 2 dir, 3
                // playlist, 4 genre. Other values, non-history items and taps made before any bind
                // do nothing.
                val data = item.data as? AlbumHistoryEntity
                data?.let {
                    when (it.listType) {
                        0 -> historyBlockEntity?.showAlbum(it.album, it.albumArtist)
                        1 -> historyBlockEntity?.showArtist(it.artist)
                        2 -> historyBlockEntity?.showDir(it.dir)
                        3 -> historyBlockEntity?.showPlayList(it.playbackListName)
                        4 -> historyBlockEntity?.showGenre(it.genre)
                    }
                }
            }

            override fun onItemPayloadChanged(
                item: QuickItem,
                viewId: Int,
                viewBinding: ItemViewBinding,
                args: Bundle?
            ) {
                val data = item.data as? AlbumHistoryEntity
                data?.let {
                    // Only taps reported with R.id.card_view continue playback.
                    if (viewId == R.id.card_view) {
                        historyBlockEntity?.playbackContinue(it)
                    }
                }
            }
        })

    /**
     * Declared after albumAdapter, but the listener reads it only when a tap arrives, so it holds
     * the entity from the latest bind.
     */
    private var historyBlockEntity: HistoryBlockEntity? = null

    init {
        initView()
    }

    private fun initView() {
        binding.rvAlbumList.adapter = albumAdapter
        binding.rvAlbumList.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvAlbumList.addItemDecoration(AlbumItemDecoration())
        binding.rvAlbumList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Position 1 is the second entry. When it is not laid out, e.g. with fewer than
                // two entries or after it scrolls away, the picture keeps its last alpha and
                // offset.
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val secondItem = lm.findViewByPosition(1)
                if (secondItem != null) {
                    // Fade and slide the scene picture along with the second item's position
                    val progress = secondItem.left.toFloat()
                    // Alpha is the second item's left edge divided by 200dp, and the picture moves
                    // left by (1 - alpha) times 60dp. A left edge at 100dp gives alpha 0.5 and a
                    // 30dp shift; at 200dp the picture is fully opaque and not shifted.
                    val alpha =
                        progress / 200.dpToPxInt(MyApplication.context.resources)

                    val offsetX =
                        (1 - alpha) * 60.dpToPxInt(MyApplication.context.resources)

                    binding.ltMusic.translationX = -offsetX
                    binding.ltMusic.alpha = alpha

                }
            }
        })
    }

    private fun update(data: List<QuickItem>) {
        // An empty list hides the list and the picture and plays the empty animation; the filled
        // branch pauses the animation again.
        if (data.isEmpty()) {
            binding.rvAlbumList.hide()
            binding.ltMusic.hide()
            binding.groupEmpty.show()
            binding.animEmpty.playAnimation()
        } else {
            binding.animEmpty.pauseAnimation()
            binding.groupEmpty.hide()
            binding.rvAlbumList.show()

            // A blank path, or one whose file does not exist, falls back to the bundled scene
            // drawable.
            historyBlockEntity?.historyPicFilePath?.takeIf {
                it.isNotBlank() && File(it).exists()
            }?.let {
                ArtworkUtils.loadAlbumArtFileInto(binding.ltMusic, it)
            } ?: binding.ltMusic.setImageResource(R.drawable.pic_music_scene)
            binding.ltMusic.show()
            albumAdapter.submitList(data)
        }

    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        if (item.dataType == ItemType.HISTORY_BLOCK.dataType) {
            val data = item.data as HistoryBlockEntity
            historyBlockEntity = data
            // Runs on every bind, even when the list is unchanged and update is skipped.
            CoverImageLoader.applyCoverImage(binding.ltMusic, "ltMusic", binding.ltMusic)
            // Lists are compared with equals, so an equal list from a new entity skips update and
            // the adapter keeps its items, while the entity reference above is still replaced.
            if (cache != data.historyQuickItemList) {
                cache = data.historyQuickItemList
                update(data.historyQuickItemList)
            }
        }
    }
}
