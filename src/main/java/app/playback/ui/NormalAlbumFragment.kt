package app.playback.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.player.getArtist
import app.player.getDataPath
import app.player.getTitle
import app.ui.BaseToolbarFragment
import app.viewmodel.PlaybackViewModel
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.loadFileThumbnail
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The album card under the classic and compact player pages: the playing track's cover, title and
 * artist. A click on the cover shows or hides the lyrics and the queue button shows or hides the
 * queue, through the two actions that the page hands in.
 */
class NormalAlbumFragment : BaseToolbarFragment() {
    /** Shows or hides the page's lyrics. */
    var cardLayoutRef: (() -> Unit)? = null

    /** Shows or hides the page's queue. */
    var cardPercentRef: (() -> Unit)? = null

    private val playbackViewModel: PlaybackViewModel by activityViewModels()
    private lateinit var content: View

    override fun createContent(container: FrameLayout): View =
        layoutInflater.inflate(R.layout.fragment_normal_album, container, false).also { content = it }

    override fun initViews() {
        // The page says where the card ends, as a share of its height.
        arguments?.getFloat("guide_line_bottom_percent")?.takeIf { it > 0f }?.let {
            content.findViewById<Guideline>(R.id.guideLineBottom).setGuidelinePercent(it)
        }
        content.findViewById<View>(R.id.normalAlbumView).setOnClickListener(LaunchClickListener(this, 0))
        content.findViewById<View>(R.id.ivMore).setOnClickListener(MultiActionClickListener(this, 0))
    }

    override fun initData() {
        playbackViewModel.currentMediaItem.observe(viewLifecycleOwner) { item ->
            content.findViewById<MaterialTextView>(R.id.tvTitle).text = item.getTitle()
            content.findViewById<MaterialTextView>(R.id.tvArtist).text = item.getArtist()
            viewLifecycleOwner.lifecycleScope.launch {
                val cover = withContext(Dispatchers.IO) { loadFileThumbnail(File(item.getDataPath()), 1000, false) }
                val view = content.findViewById<AppCompatImageView>(R.id.normalAlbumView)
                if (cover != null) view.setImageBitmap(cover) else view.setImageResource(R.drawable.default_audio_art)
            }
        }
    }
}
