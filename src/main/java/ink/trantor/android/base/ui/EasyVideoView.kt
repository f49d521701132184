/*
 * Plays a muted, looping video in a TextureView that fills this FrameLayout, building the view and
 * an ExoPlayer together on the first loadVideo call and reusing them on later calls. Sources
 * starting with "http" are read through a disk cache kept in CacheHolder and shared by every
 * instance; other URIs go to the player as plain media items. Both listeners get this view.
 * applyScaleTransform is a static helper that scales the texture so the video covers the whole
 * view. release drops the player and the view, so the next loadVideo builds them again.
 */
package ink.trantor.android.base.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout
import animation2.makeInvisible
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.ui.EasyVideoPlayerListener
import app.ui.VideoLayoutListener
import cache.CacheHolder
import java.io.File

class EasyVideoView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0, 0) {
    var player: ExoPlayer? = null
    var textureView: TextureView? = null

    @SuppressLint("UnsafeOptInUsageError")
    fun loadVideo(videoUrl: String, playWhenReady: Boolean) {
        val mediaItem = MediaItem.fromUri(videoUrl)
        // Both are set here and both are cleared in release, so both null means first use or use
        // after release. Later calls keep the same player and view and only swap the source.
        if (player == null && textureView == null) {
            // 创建 TextureView
            textureView = TextureView(context)
            textureView?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(textureView)
            player = ExoPlayer.Builder(context).build()
            // 设置播放器输出到 TextureView
            player?.setVideoTextureView(textureView!!)
            player?.mute()
            // The texture starts invisible, and nothing in this class makes it visible again.
            textureView?.makeInvisible()

            player?.addListener(
                EasyVideoPlayerListener(this@EasyVideoView)
            )

            textureView?.addOnLayoutChangeListener(VideoLayoutListener(this@EasyVideoView))
        }

        // Both http and https match, so both go through the cache.
        if (videoUrl.startsWith("http")) {
            val upstreamFactory = DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory())
            // The cache is built once and then shared, because SimpleCache allows only one
            // instance per directory, so a cache per view would fail on the second view.
            if (CacheHolder.cache == null) {
                val cacheDir = File(context.cacheDir, "exo_cache")
                // 1 GB
                val evictor = LeastRecentlyUsedCacheEvictor(1073741824L)
                val databaseProvider = StandaloneDatabaseProvider(context)
                CacheHolder.cache = SimpleCache(cacheDir, evictor, databaseProvider)
            }
            val cacheDataSourceFactory =
                CacheDataSource.Factory()
                    .setCache(CacheHolder.cache!!)
                    .setUpstreamDataSourceFactory(upstreamFactory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)
            player?.setMediaSource(mediaSource)
        } else {
            player?.setMediaItem(mediaItem)
        }
        // Stopping first drops any earlier playback before the new source is prepared. On a new,
        // idle player it has no effect.
        player?.stop()
        player?.prepare()
        // The current item loops forever, so the video never reaches an ended state.
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.playWhenReady = playWhenReady
    }

    // The player is released before its reference is dropped. Nulling both fields makes the next
    // loadVideo take the creation path again.
    fun release() {
        player?.stop()
        player?.release()
        player = null
        removeView(textureView)
        textureView = null
    }

    companion object {
        @JvmStatic
        fun applyScaleTransform(
            textureView: TextureView,
            videoWidth: Int,
            videoHeight: Int,
            rotationDegree: Int
        ) {
            // Guards the divisions below against a zero width or height, which an unknown video
            // size can give.
            if (videoWidth == 0 || videoHeight == 0) return
            val viewWidth = textureView.width.toFloat()
            val viewHeight = textureView.height.toFloat()
            // At 90 or 270 degrees the video shows on its side, so width and height swap to get
            // the ratio that is displayed.
            val videoRatio =
                if (rotationDegree == 90 || rotationDegree == 270) {
                    videoHeight.toFloat() / videoWidth
                } else {
                    videoWidth.toFloat() / videoHeight
                }
            val viewRatio = viewWidth / viewHeight

            var scaleX = 1f
            var scaleY = 1f
            // A TextureView stretches the video to the view's shape, and this scale undoes that
            // along one axis. Example: a 16:9 video (1.78) in a 1080x1920 view (0.5625) gives
            // scaleX ≈ 3.16 and scaleY = 1. The height fits and the sides spill past the view.
            if (videoRatio > viewRatio) {
                // 横向超出屏幕
                scaleX = videoRatio / viewRatio
            } else {
                // 纵向超出屏幕
                scaleY = viewRatio / videoRatio
            }

            val matrix = Matrix()
            // Scaling about the centre crops the overflow evenly from both edges.
            matrix.setScale(scaleX, scaleY, viewWidth / 2, viewHeight / 2)
            textureView.setTransform(matrix)
            textureView.invalidate()
        }
    }
}
