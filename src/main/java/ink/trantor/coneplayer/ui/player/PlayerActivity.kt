/*
 * Plays one audio URI delivered by a VIEW intent in a looping player and keeps a progress bar and
 * two time labels in step with it. onCreate builds the layout, starts artwork loading, builds the
 * player and starts a self-rescheduling main-thread message that handleMessage uses to poll the
 * position. While isSeeking is true, the polling continues but the bar and labels are left alone.
 * onDestroy cancels pending ticks before releasing the player.
 */
package ink.trantor.coneplayer.ui.player

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import app.playback.ui.FadeOrSheetAction
import base.BaseActivity
import app.ui.binding.ProgressItemBinding
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.R
import insets.InsetsPaddingListener
import player.artwork.PlayerArtworkLoader
import player.artwork.PlayerStateListener
import player.artwork.ProgressTimeListener
import player.artwork.SeekListener
import app.player.FfmpegRenderersFactory
import animation2.resolveThemeColor
import animation2.setSquircleOutline
import animation2.withAlpha
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.image.formatDuration
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat

class PlayerActivity : BaseActivity(), Handler.Callback {
    lateinit var binding: ProgressItemBinding
    /**
     * Stays null unless onCreate received a VIEW intent carrying a URI.
     */
    var player: ExoPlayer? = null
    var isSeeking = false
    /**
     * Bound to the main looper with this activity as callback, so handleMessage runs on the UI
     * thread and may touch views.
     */
    val progressHandler = Handler(Looper.getMainLooper(), this)
    val progressMessageWhat = 1001


    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            progressMessageWhat -> {
                val currentPosition = player?.currentPosition ?: 0L
                // With no player, both values fall back to 0. An unknown duration also counts as 0.
                val duration = (player?.duration ?: 0L).coerceAtLeast(0L)

                if (!isSeeking) {
                    binding.progressView.progress = currentPosition
                    binding.progressView.max = duration

                    binding.primaryText.text = formatDuration(currentPosition)
                    // Remaining time is duration minus position, e.g. 180000 ms long at 60000 ms
                    // shows 120000 ms formatted.
                    binding.secondaryText.text =
                        "${getString(R.string.remianing_duration)}${formatDuration(duration - currentPosition)}"
                }

                // Re-arms itself every 30 ms, so one send keeps the polling running until its
                // messages are removed.
                progressHandler.sendEmptyMessageDelayed(progressMessageWhat, 30)
            }
        }
        // Every message counts as handled, whatever its what value.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        val binding = ProgressItemBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        val rootView = findViewById<View>(R.id.main)

        ViewCompat.setOnApplyWindowInsetsListener(rootView, InsetsPaddingListener())

        val intent = intent
        // Any other launch still sets up the UI, but there is no player and the labels show zero.
        if (intent?.action == Intent.ACTION_VIEW) {
            val uri = intent.data
            if (uri != null) {
                // Artwork loading runs in a lifecycle-bound coroutine, alongside player setup.
                lifecycleScope.launch { PlayerArtworkLoader(this@PlayerActivity, uri).load() }

                // Drop any previous player before building a new one
                progressHandler.removeMessages(progressMessageWhat)
                player?.release()
                player = null

                val factory: DefaultRenderersFactory =
                    FfmpegRenderersFactory(this, arrayOf<AudioProcessor>(), true)
                // Decoders may fall back to alternatives and extension renderers are enabled
                // alongside the built-in ones.
                factory.setEnableDecoderFallback(true)
                factory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                factory.setEnableAudioTrackPlaybackParams(true)
                val attributes = AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .setSpatializationBehavior(C.SPATIALIZATION_BEHAVIOR_AUTO)
                    .build()
                val newPlayer = ExoPlayer.Builder(this)
                    .setRenderersFactory(factory)
                    .setAudioAttributes(attributes, true)
                    .setHandleAudioBecomingNoisy(true)
                    .build()
                // The single item loops forever.
                newPlayer.repeatMode = Player.REPEAT_MODE_ONE
                newPlayer.addListener(PlayerStateListener(this))
                progressHandler.removeMessages(progressMessageWhat)
                // Polling starts before the player field is assigned, and handleMessage tolerates
                // the null.
                progressHandler.sendEmptyMessage(progressMessageWhat)
                player = newPlayer
                newPlayer.setMediaItem(MediaItem.fromUri(uri))
                player?.prepare()
                player?.playWhenReady = true
                player?.play()
                Log.d("PlayerActivity", "playAudio: $uri")
            }
        }

        // The background is the primary container color at alpha 50 out of 255.
        binding.root.setBackgroundColor(
            resolveThemeColor(
                R.attr.colorPrimaryContainer
            ).withAlpha(50)
        )
        binding.contentLayout.setSquircleOutline(AppSettings.globalCornerRadius)

        ViewCompat.setTransitionName(binding.leftIcon, "playerCover")

        binding.artImage.setOnClickListener(FadeOrSheetAction(this, 1))

        val gamutColor = resolveThemeColor(R.attr.colorPrimaryContainer)
        binding.progressView.progressColor = gamutColor
        // Both layers share one color, and only their alphas of 80 and 255 tell the track from the
        // fill.
        binding.progressView.backColor = gamutColor

        binding.progressView.backgroundAlpha = 80

        binding.progressView.progressAlpha = 255

        binding.progressView.setOnProgressChangedListener(ProgressTimeListener(this))
        binding.progressView.setOnProgressViewTouchListener(SeekListener(this))

    }


    override fun onDestroy() {
        super.onDestroy()
        // Ticks are removed before release so no later message reads a released player.
        progressHandler.removeMessages(progressMessageWhat)
        player?.release()
        player = null
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
