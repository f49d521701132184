package app.playback.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.media3.common.MediaItem
import animation2.createCircleDrawable
import animation2.withAlpha
import app.player.getAlbum
import app.player.getArtist
import app.player.getTitle
import app.text.findDocumentFile
import app.ui.BaseToolbarFragment
import app.ui.binding.PlayerContentBinding
import app.viewmodel.AlbumRepository
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ObserverAdapter
import ink.trantor.coneplayer.R

/**
 * The album card under the classic and compact player pages: the playing track's cover (a turning
 * disc with the CD style), the album colours behind it in the immersive style, the title and
 * artist, the favourite and more buttons, and the track's video cover. A click on the cover shows
 * or hides the lyrics and one on the title the queue, through the two actions that the page hands in.
 */
class NormalAlbumFragment : BaseToolbarFragment() {
    /** Shows or hides the page's lyrics. */
    var cardLayoutRef: (() -> Unit)? = null

    /** Shows or hides the page's queue. */
    var cardPercentRef: (() -> Unit)? = null

    val albumViewModel: PlaybackViewModel by activityViewModels()
    val playerViewModel: SettingsViewModel by activityViewModels()
    val secondaryViewModel = activityViewModels<AlbumRepository>()
    lateinit var viewBinder: PlayerViewBinder

    /** The last background, which the next one fades from. */
    @JvmField var fallbackCover: Drawable? = null

    /** On tablets the card keeps its cover still. */
    @JvmField var isMedium = false

    /** The cover's size while paused. */
    @JvmField var normalScale = 0.9f

    /** Turns the CD cover while playing. */
    @JvmField var rotationAnimator: Animator? = null

    /** The card's views. */
    fun getBinding() = viewBinder

    override fun createContent(container: FrameLayout): View =
        PlayerContentBinding.inflate(layoutInflater, container, false).also { viewBinder = PlayerViewBinder(it) }.root

    override fun initViews() {
        isMedium = AppSettings.isTablet()
        // The page says where the card ends, as a share of its height.
        arguments?.getFloat("guide_line_bottom_percent")?.takeIf { it > 0f }?.let { viewBinder.getGuideLineBottom().setGuidelinePercent(it) }
        viewBinder.getIvHolder().setOnClickListener(LaunchClickListener(this, 0))
        viewBinder.getCdAlbumView().setOnClickListener(LaunchClickListener(this, 0))
        viewBinder.getTvTitle().setOnClickListener(MultiActionClickListener(this, 0))
        viewBinder.getIvMore().setOnClickListener(ActionClickListener(this, 0))
        viewBinder.getIvFavorite().setOnClickListener {
            secondaryViewModel.value.toggleFavourite(albumViewModel.currentMediaItem.value, ::updatePlayIcon)
        }
        rotationAnimator = ObjectAnimator.ofFloat(viewBinder.getCdAlbumImageView(), View.ROTATION, 0f, 360f).apply {
            duration = 20_000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    override fun initData() {
        albumViewModel.currentMediaItem.observe(viewLifecycleOwner) { item ->
            viewBinder.getTvTitle().text = item.getTitle()
            viewBinder.getTvArtist().text = item.getArtist()
            loadVideoCover(item)
        }
        albumViewModel.currentMediaItem.observe(viewLifecycleOwner, ObserverAdapter(PlaybackUpdateFunction(this)))
        albumViewModel.isPlaying.observe(viewLifecycleOwner, ObserverAdapter(PlaybackStateObserver(this)))
        albumViewModel.themeColor.observe(viewLifecycleOwner, ObserverAdapter(ThemeOrPathConsumer(this, 0)))
        // The CD style (SettingsViewModel.lyricValue) shows the cover as a disc that turns while playing.
        playerViewModel.lyricValue.observe(viewLifecycleOwner) { cd ->
            viewBinder.getCdAlbumView().isVisible = cd
            viewBinder.getIvHolder().isVisible = !cd
            if (!cd) {
                rotationAnimator?.cancel()
            } else if (rotationAnimator?.isStarted != true) {
                rotationAnimator?.start()
                if (albumViewModel.isPlaying.value != true) rotationAnimator?.pause()
            }
        }
        // Each track's artwork, and the album colours behind the card in the immersive style (with
        // the colours from the album, not under the CD style).
        @Suppress("UNCHECKED_CAST")
        val immersive = albumViewModel.lyricsResult.switchMap {
            playerViewModel.albumForceImmersive.switchMap { ToggleObserver(this).invoke(it) as LiveData<Boolean> }
        }
        immersive.observe(viewLifecycleOwner) { viewBinder.getImmersiveContainer().isVisible = it }
        immersive.observe(viewLifecycleOwner, ObserverAdapter(ArtworkLoadObserver(this)))
        playerViewModel.composer.observe(viewLifecycleOwner) { albumViewModel.currentMediaItem.value?.let(::loadVideoCover) }
    }

    /** Shows [bitmap] (the default art when null) as the cover and the CD cover. */
    fun setCoverBitmap(bitmap: Bitmap?) {
        val cover = bitmap?.let { BitmapDrawable(resources, it) } ?: ContextCompat.getDrawable(requireContext(), R.drawable.default_audio_art)
        viewBinder.getNormalAlbumView().setImage(cover, true, 300L)
        viewBinder.getCdAlbumImageView().setImage(cover, false, 300L)
    }

    /** Shows whether the playing song is in the favourites. */
    fun updatePlayIcon(isFavorite: Boolean) {
        viewBinder.getIvFavorite().imageTintList = if (isFavorite) ColorStateList.valueOf(Color.parseColor("#FF6A6A")) else null
    }

    /** Rings the CD cover in the page's theme colour. */
    fun updateStrokeStyle() {
        val color = albumViewModel.themeColor.value ?: return
        viewBinder.getCdAlbumView().background = createCircleDrawable(requireContext(), color.withAlpha(120))
    }

    /**
     * With video covers on, the track's video cover plays on the cover: a file named after
     * its album in the chosen folder, else the file host's video for its album and date.
     */
    private fun loadVideoCover(item: MediaItem) {
        val video = viewBinder.getNormalAlbumView().videoView
        video.release()
        if (playerViewModel.composer.value != true) return
        val local = requireContext().findDocumentFile(AppSettings.localVideoCoverFolderUri.value, item.getAlbum() + ".mp4")
        val url = local?.uri?.toString()
            ?: AppSettings.videoCoverResponse?.getVideoUrl(item.getAlbum(), item.mediaMetadata.extras?.getString("date").orEmpty())
        if (!url.isNullOrBlank()) video.loadVideo(url, albumViewModel.isPlaying.value == true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rotationAnimator?.cancel()
        viewBinder.getNormalAlbumView().videoView.release()
    }
}
