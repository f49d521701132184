/*
 * Shows one track as a poster: its album cover, lyrics text and a formatted title and artist line,
 * plus buttons that enlarge the text. onCreate copies the arguments Bundle into the string fields,
 * and initViews later reads those fields to fill the inflated AboutBinding views. The cover
 * thumbnail is loaded on an IO coroutine and handed to a main-thread coroutine for display. A
 * blank audio path skips this load entirely.
 */
package app.poster

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updatePadding
import animation2.dpToPxInt
import animation2.fits
import app.image.launchOnMain
import app.image.launchOnIo
import app.ui.BaseToolbarFragment
import app.ui.binding.AboutBinding
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.getFormattedString
import ink.trantor.coneplayer.loadFileThumbnail
import ui.about.AboutClickListener
import ui.about.SettingsClickListener
import java.io.File

class PosterFragment : BaseToolbarFragment() {

    /**
     * Starts empty, so if no path is supplied initViews treats the track as having no cover to
     * load.
     */
    private var audioPath = ""
    lateinit var albumName: String
    lateinit var audioTitle: String
    lateinit var artist: String
    private lateinit var lrc: String

    /**
     * Assigned in createContent, and every view access in initViews goes through it.
     */
    lateinit var binding: AboutBinding

    /**
     * 创建并返回内容View
     */
    override fun createContent(type: FrameLayout): View {
        binding = AboutBinding.inflate(layoutInflater, type, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Each missing key falls back to an empty string, so whenever arguments exist every
            // lateinit field is assigned.
            audioPath = it.getString("audioPath") ?: ""
            albumName = it.getString("albumName") ?: ""
            audioTitle = it.getString("audioTitle") ?: ""
            artist = it.getString("artist") ?: ""
            lrc = it.getString("lrc") ?: ""
        }
    }

    /**
     * 初始化内容的view
     */
    override fun initViews() {
        // The callback gets top and bottom values. Top is added to a fixed 20.dpToPxInt margin on
        // topView, and bottom becomes the root's bottom padding.
        binding.root.fits { top, bottom ->
            //设置顶部视图的上边距
            binding.topView.layoutParams = binding.topView.layoutParams.also {
                (it as? ViewGroup.MarginLayoutParams)?.topMargin = 20.dpToPxInt(resources) + top
            }
            //设置底边距
            binding.root.updatePadding(bottom = bottom)
        }

        binding.lyricsTitle.text =
            MyApplication.GlobalPrefs.context.getString(2131951709)

        // ifBlank turns an empty or whitespace-only path into null, so no thumbnail load starts
        // for it.
        audioPath.ifBlank { null }?.let { path ->
            launchOnIo {
                //加载专辑图缩略图
                val bitmap =
                    loadFileThumbnail(
                        File(path),
                        1000,
                        true
                    )
                // A null bitmap leaves the cover untouched. A non-null one is posted to the main
                // thread, because Android views may only be changed there.
                bitmap?.let {
                    launchOnMain {
                        binding.albumCover.setImage(BitmapDrawable(resources, it), true, 300L)
                    }
                }
            }
        }
        binding.lrcText.text = lrc
        binding.audioInfoText.text = getFormattedString(
            2131951699, audioTitle, artist
        )
        binding.aboutButton.setOnClickListener(AboutClickListener(this, 1))
        // Each tap grows every size from its current pixel value, so lyrics at 30px become 31.5px
        // and then 33px. The code sets no upper bound.
        binding.textSizeButton.setOnClickListener {
            // textSize is in pixels, so COMPLEX_UNIT_PX keeps the increment in pixels rather than
            // reading it as sp.
            binding.lrcText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                binding.lrcText.textSize + 1.5f
            )
            binding.audioInfoText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                binding.audioInfoText.textSize + 1f
            )
            binding.lyricsTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                binding.lyricsTitle.textSize + 1f
            )
        }
        binding.settingsButton.setOnClickListener(SettingsClickListener(this, 1))
        // Margin, radius and elevation are given in dp and converted to pixels for the card.
        binding.albumCover.apply {
            setCardInitMargin(15.dpToPxInt(this@PosterFragment.resources))
            setCardRadius(4.dpToPxInt(this@PosterFragment.resources).toFloat())
            setCardElevation(7.dpToPxInt(this@PosterFragment.resources).toFloat())
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
    }
}
