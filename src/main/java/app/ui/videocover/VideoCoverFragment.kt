/*
 * Shows video cover entries from AppSettings.videoCoverResponse, sorted and handed to an
 * AlbumListUpdater. onCreateView must set binding before initViews can attach the RecyclerView and
 * toolbar callback. initData sets the item count as the toolbar title only when binding exists. A
 * long press copies an entry's album text to the clipboard.
 */
package app.ui.videocover

import android.icu.text.Collator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.image.copyToClipboard
import app.image.showToast
import app.playlist2.AlbumListUpdater
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import base.BaseFragment
import app.ui.binding.VideoCoverBinding
import app.ui.binding2.ItemType
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.videocover.VideoCoverEntity
import java.util.Locale
import viewbinding.ItemViewBinding

class VideoCoverFragment : BaseFragment(), ItemClickListener {

    val adapter: AlbumListUpdater = AlbumListUpdater(lifecycleScope, this)

    private var binding: VideoCoverBinding? = null

    override fun initData() {
        // Each "|" becomes " | ", so the album "A|B" shows as "A | B" and sorts by "A". A null
        // response or list skips the update entirely.
        AppSettings.videoCoverResponse?.videoCoverList?.map {
            val video = it.videoCover.getVideoInfo()?.immersiveVideo
            VideoCoverEntity(
                album = it.album.replace("|", " | "),
                artist = it.artist.replace("|", " | "),
                date = it.date.replace("|", " | "),
                isImmersive = video != null
            )
        }

            ?.sortedWith { p, q ->
                collator.compare(
                    q.album.split(" | ").firstOrNull(),
                    p.album.split(" | ").firstOrNull(),
                )
            }?.map {
                // The comparator above passes q before p, which gives descending collator order by
                // the first album segment. Each entry is then wrapped as an AUDIO_VIDEO_COVER
                // item.
                QuickItem(
                    dataType = ItemType.AUDIO_VIDEO_COVER.dataType,
                    viewType = ItemType.AUDIO_VIDEO_COVER.viewType,
                    data = it,
                )
            }
            ?.let { items ->
                adapter.update(items, null)
                // With a null binding, because the views are not created yet, the title is left
                // unset.
                binding?.toolbar?.setTitle(items.size.toString())
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.video_cover, container, false).let { root ->
        VideoCoverBinding.bind(root).also { bind ->
            binding = bind
        }.root
    }

    override fun onItemLongClick(viewType: Int, viewBinding: ItemViewBinding, item: QuickItem) {
        val data = item.data
        if (data is VideoCoverEntity) {
            val text = data.album
            text.copyToClipboard(requireContext(), "album")
            showToast(ArtworkUtils.getStringById(R.string.copied_to_clipboard))
        }
    }

    override fun usesFullHeight(): Boolean = true

    override fun initViews() {
        binding?.run {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }

        binding?.toolbar?.callback = ToolBarListener(this)
    }

    /**
     * SECONDARY strength ignores case differences but keeps accent differences, using Chinese
     * locale ordering.
     */
    private val collator = Collator.getInstance(Locale.CHINA).apply {
        strength = Collator.SECONDARY
    }
}
