/*
 * Binds to the media control service when created and, once connected, reaches its PlayerManager
 * through the binder and registers a listener, so that play and pause events change the row icons.
 * Rows are built from the config's sound list and kept by URL. Taps and slider moves go to the
 * manager and then rewrite the saved settings. On destroy the binding is dropped, and the listener
 * is cleared if it is still this one.
 */
package app.whitenoise

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.settings.handlers.BottomSheetBaseFragment
import app.ui.binding.ListItemWhiteNoiseControllerBinding
import app.ui.binding2.WhiteNoiseControllerItemInflater
import ink.trantor.android.media.service.cos.WhiteNoise
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getStringById
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import ink.trantor.coneplayer.store.WhiteNoiseSetting
import ink.trantor.coneplayer.store.WhiteNoiseSettings
import player.PlayerManager

/**
 * The white-noise mixer (the home page's white-noise tile): one row per sound of the startup config's list, with its
 * name and a volume slider. A tap on a row plays or pauses the sound in a loop beside the music, through the player
 * service's PlayerManager; the playing sounds and their volumes are kept in AppSettings.whiteNoiseSettings.
 */
class WhiteNoiseFragment : BottomSheetBaseFragment() {
    /**
     * Null until the service connects and again after it disconnects; while it is null, manager is
     * null too, so taps, slider moves and saves do nothing.
     */
    private var binder: MediaControlService.MediaControlBinder? = null
    private lateinit var list: LinearLayout
    /**
     * Row bindings keyed by sound URL, so that play-state updates can find their row.
     */
    private val rows = LinkedHashMap<String, ListItemWhiteNoiseControllerBinding>()

    private val manager: PlayerManager?
        get() = binder?.service?.playerBinder?.playerService?.playerManager

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            binder = service as? MediaControlService.MediaControlBinder
            // This replaces whatever listener the manager had before; onDestroy clears it only
            // while it is still this one.
            manager?.listener = playStateListener
            // Rows of sounds that already play (from an earlier visit) show so.
            binder?.playerStates?.forEach { (url, playing, _) -> showPlaying(url, playing) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            binder = null
        }
    }

    private val playStateListener = object : PlayerManager.Listener {
        override fun onPlay(url: String) = showPlaying(url, true)
        override fun onPause(url: String) = showPlaying(url, false)
    }

    override fun getTitle(): String = getStringById(R.string.whiteNoiseDefinition)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BIND_AUTO_CREATE starts the service if it is not running; onDestroy unbinds it again.
        requireContext().bindService(Intent(requireContext(), MediaControlService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    override fun setupContent(content: FrameLayout) {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        content.addView(NestedScrollView(requireContext()).apply { addView(list) })
    }

    override fun initViews() {
        val saved = AppSettings.loadWhiteNoiseSettings().whiteNoiseSettingList.associateBy { it.whiteNoiseUrl }
        AppSettings.whiteNoiseList?.whiteNoiseList?.forEach { noise ->
            val row = WhiteNoiseControllerItemInflater.inflate(layoutInflater, list, true)
            row.nameView.text = "${noise.emoji} ${noise.name}"
            // A colour string that parseColor rejects leaves the icon with its default tint.
            runCatching { Color.parseColor(noise.color) }.getOrNull()?.let { row.iconView.imageTintList = ColorStateList.valueOf(it) }
            // The slider runs 0-100 and the player's volume 0-1; an unsaved sound starts at full volume.
            row.slider.value = (saved[noise.url]?.whiteNoiseVolume ?: 1f) * 100f
            row.slider.addOnChangeListener { _, value, fromUser ->
                if (fromUser) {
                    manager?.setVolume(noise.url, value / 100f)
                    save()
                }
            }
            row.root.setOnClickListener { toggle(noise, row) }
            rows[noise.url] = row
            // Every row starts with the play icon until onServiceConnected or initData reports the
            // real states.
            showPlaying(noise.url, false)
        }
    }

    /**
     * Covers a binder that is already connected; if there is none yet, onServiceConnected shows
     * the states later.
     */
    override fun initData() {
        binder?.playerStates?.forEach { (url, playing, _) -> showPlaying(url, playing) }
    }

    private fun toggle(noise: WhiteNoise, row: ListItemWhiteNoiseControllerBinding) {
        val manager = manager ?: return
        // A sound counts as playing only if its player exists and has playWhenReady set. Otherwise
        // it starts at the slider's volume, so a slider at 70 gives 0.7.
        if (manager.players[noise.url]?.player?.playWhenReady == true) manager.pause(noise.url)
        else manager.play(noise.url, row.slider.value / 100f)
        save()
    }

    private fun showPlaying(url: String, playing: Boolean) {
        // A URL with no row is ignored.
        rows[url]?.imageView?.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
    }

    /** Keeps the sounds that are to play, each with its volume. */
    private fun save() {
        // Each player that is set to play, with its current volume; paused players are left out.
        val playing = manager?.players?.values?.filter { it.player.playWhenReady }?.map { WhiteNoiseSetting(it.url, it.player.volume) }
        // Without a manager nothing is written and the previous settings stay; with no sound
        // playing, an empty list is saved.
        AppSettings.whiteNoiseSettings.saveValue(MyApplication.app().getSettingsDao(), WhiteNoiseSettings(playing ?: return).serialize())
    }

    override fun onDestroy() {
        // The identity check keeps a listener that another screen has set since then.
        if (manager?.listener === playStateListener) manager?.listener = null
        requireContext().unbindService(connection)
        super.onDestroy()
    }
}
