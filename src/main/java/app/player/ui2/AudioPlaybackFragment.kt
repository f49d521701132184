package app.player.ui2

import android.widget.Toast
import androidx.lifecycle.Observer
import util.tintSrcOut
import viewmodel.Actions
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import controlactions.PlayMediaAction
import queueactions.LoadMediaItemsAction
import animation2.fadeIn
import animation2.fadeOut
import animation2.fadeOutAndHide
import animation2.hide
import animation2.isVisible
import animation2.withAlpha

class AudioPlaybackFragment {

    /**
     * Only ShowProgressBarParticles is handled. The setting is read again on each emission, so the
     * seek bar follows its current value.
     */
    private suspend fun collectPlaybackState() {
queueViewModel.actions.collect { actions ->
    when (actions) {
        Actions.ShowProgressBarParticles -> {
            binding?.seekProgress?.setShowParticles(AppSettings.showProgressBarParticles)
        }
        else -> {}
    }
  }
}

    /**
     * Runs as long as the calling coroutine. Branches that go through binder or binding use safe
     * calls, so they do nothing while those are null.
     */
    private suspend fun collectPlayerEvents() {
        playbackViewModel.actionFlow.collect { action ->
            when (action) {
                is PlayerEvent.SeekToAudio -> {
                    binder?.seekToMediaEntity(action.audio)
                }
                is PlayerEvent.ShowControls -> {
                    binding?.controlsLayout?.let {
                        if (!it.isVisible) {
                            fadeIn(it, 0L, 7)
                        }
                    }
                }
                is PlayerEvent.HideControls -> {
                    binding?.controlsLayout?.let {
                        if (it.isVisible) {
                            hide(it)
                        }
                    }
                }
                is PlayerEvent.SeekAndPlay -> {
                    // Negative times are dropped. Play is requested only when the service reports
                    // it is not already playing.
                    if (action.time >= 0) {
                        seekToPosition(action.time)
                        val currentBinder = binder
                        if (currentBinder != null && !MediaControlService.isPlaying2(currentBinder.getMediaService())) {
                            binder?.getMediaService()?.controller?.let {
                                // The controller is a future. get() is called only after it has
                                // completed without being cancelled, so it never waits; while it
                                // is pending, play is skipped.
                                if (it.isDone && !it.isCancelled) {
                                    it.get()?.play()
                                }
                            }
                        }
                    }
                }
                is PlayerEvent.Pause -> {
                    binder?.getMediaService()?.withController {
                        it.pause()
                    }
                }
                is PlayerEvent.Seek -> {
                    if (action.time >= 0) {
                        seekToPosition(action.time)
                    }
                }
                is PlayerEvent.ResetFirstProgress -> {
                    playbackViewModel.firstProgress.value = 0f
                }
                is PlayerEvent.ResetSecondProgress -> {
                    playbackViewModel.secondProgress.value = 0f
                }
                is PlayerEvent.AddAudio -> {
                    // Entries are matched by their data field, so asking for the same source twice
                    // jumps to it instead of adding a duplicate.
                    val existingAudios = playbackViewModel.audioPlaybackState.value?.audioList
                    if (existingAudios?.any {
                            it.data == action.audio.data
                        } == true) {
                        // Already queued: jump to it and start playback
                        binder?.seekToMediaEntity(action.audio)
                        binder?.getMediaService()?.controller?.let {
                            if (it.isDone && !it.isCancelled) {
                                it.get()?.play()
                            }
                        }
                        // Ends handling of this emission only; the collector keeps receiving later
                        // events.
                        return@collect
                    }
                    // Add the audio to the existing list
                        playbackViewModel.playbackState.value?.state?.audioList?.add(action.audio)
                        playbackViewModel.setPlayMode(PlayerEvent.None)

                    binder?.getMediaService()?.withController(PlayMediaAction(action.audio))
                    // Shown even when binder is null and no play request was sent. requireContext
                    // throws if the fragment is no longer attached.
                    Toast.makeText(
                        requireContext(),
                        MyApplication.getInstance().getString(R.string.added_to_queue),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                is PlayerEvent.ShowQueue -> {
                    childFragmentManager.beginTransaction()
                        .setCustomAnimations(2130772003, 2130772004, 0, 0)
                        .show(queueFragment)
                        .commit()
                    binding?.repeatIcon?.let {
                        // The queue icon uses the accent color at alpha 178, while the panel icon
                        // gets the full accent color.
                        tintSrcOut(it, withAlpha(accentColor(), 178))
                    }
                    queueOpened = true
                    hidePlaylistFragment()
                    // On tablets the top and control layouts stay visible and the back-press
                    // callback is left unchanged.
                    if (!AppSettings.isTablet()) {
                        updateBackPressCallback()
                        binding?.topLayout?.let { fadeOut(it, 150L) }
                        binding?.controlsLayout?.let { fadeOutAndHide(it, 2) }
                    }
                }
                is PlayerEvent.ShowPanel -> {
                    childFragmentManager.beginTransaction()
                        .setCustomAnimations(2130771996, 2130771997, 0, 0)
                        .show(panelFragment)
                        .commit()
                    binding?.panelIcon?.let {
                        tintSrcOut(it, accentColor())
                    }
                    queueShown = true
                    hideLrcFragment()
                    if (!AppSettings.isTablet()) {
                        updateBackPressCallback()
                        binding?.topLayout?.let { fadeOut(it, 150L) }
                        binding?.controlsLayout?.let { fadeOutAndHide(it, 2) }
                    }
                }
                is PlayerEvent.HidePanel -> {
                    // HidePanel and HidePanelAlt differ only in which fragment they hide. Both
                    // restore the top and control layouts on every device, unlike the show
                    // branches, which fade them out only on phones.
                    hideLrcFragment()
                    updateBackPressCallback()
                    binding?.topLayout?.let { fadeIn(it, 150L, 6) }
                    binding?.controlsLayout?.let { fadeIn(it, 150L, 6) }
                }
                is PlayerEvent.HidePanelAlt -> {
                    hidePlaylistFragment()
                    updateBackPressCallback()
                    binding?.topLayout?.let { fadeIn(it, 150L, 6) }
                    binding?.controlsLayout?.let { fadeIn(it, 150L, 6) }
                }
                is PlayerEvent.Stop -> {
                    binder?.stop()
                }
                is PlayerEvent.PlayList -> {
                    val audioList = action.audios
                    binder?.getMediaService()?.withController(LoadMediaItemsAction(audioList, 1))
                }
                else -> {}
            }
        }
    }
}

/**
 * Lets a plain (T?) -> Unit lambda act as a LiveData Observer. Each value is forwarded unchanged,
 * null included.
 */
class LiveDataObserverAdapter<T>(private val function: (T?) -> Unit) : Observer<T?> {
    override fun onChanged(value: T?) {
        function(value)
    }
}

/**
 * Wraps the fragment call as a () -> Unit so it can be stored and passed as a callback.
 */
class OpenQueueAction(private val receiver: AudioPlaybackFragment) : () -> Unit {
    override fun invoke() {
        receiver.showOrHideLrcFragment2()
    }
}

class CloseQueueAction(private val receiver: AudioPlaybackFragment) : () -> Unit {
    override fun invoke() {
        receiver.showOrHidePlaybackQueueFragment2()
    }
}
