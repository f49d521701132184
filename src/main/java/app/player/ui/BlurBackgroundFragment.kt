/*
 * Inflates the player layout, wires its play/pause button to the playback view model, and keeps a
 * blur view's background in step with settings and playback state. The settings, dark-mode,
 * layout-mode and rotation observers all funnel into updateBlurBackground, which re-reads the
 * current LiveData values itself rather than using the emitted value. The binding field is shared
 * by every observer. The blur view is attached to its BlurTarget in onViewCreated, before LiveData
 * delivers values to these observers once the view lifecycle starts.
 */
package app.player.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import app.ui.binding.PlayerBinding
import app.player.getAlbum
import app.player.getTitle
import app.player.ui2.PlayerAction
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import animation2.dpToPxInt
import animation2.hide
import animation2.setBouncyClickListener
import animation2.withAlpha
import eightbitlab.com.blurview.BlurTarget
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R

class BlurBackgroundFragment : Fragment() {

    var binding: PlayerBinding? = null
    val playerViewModel: PlaybackViewModel by activityViewModels()
    val settingsViewModel: SettingsViewModel by activityViewModels()

    fun updateBlurBackground() {
        // A null or false value both count as off, so blur needs an explicit true.
        val isDynamicOn = settingsViewModel.audioFileList.value == true
        val rotationState = playerViewModel.rotationState.value
        // Example: flag true and rotation ROTATION_90 gives blur; flag true and ROTATION_0 gives a
        // solid background; flag false gives solid whatever the rotation.
        val useBlur = isDynamicOn && (rotationState == null || rotationState != Surface.ROTATION_0)
        val bgColor = getBackgroundColor()

        // With blur active the view stays transparent; otherwise it gets a solid background.
        if (useBlur) {
            binding?.blurView?.background = null
        } else {
            binding?.blurView?.background = ColorDrawable(bgColor)
        }

        // The overlay is refreshed on every call so it follows a dark-mode change, even when blur
        // is disabled.
        binding?.blurView?.setOverlayColor(withAlpha(bgColor, 80))
        binding?.blurView?.setBlurEnabled(useBlur)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = PlayerBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the horizontal value is used; the guidelines are set symmetrically, e.g. 0.1 puts
        // the start at 10% and the end at 90% of the width.
        val (horizontalPadding, verticalPadding) = AppSettings.getBlurRange()
        binding?.startGuideline?.setGuidelinePercent(horizontalPadding)
        binding?.endGuideline?.setGuidelinePercent(1 - horizontalPadding)

        binding?.playPauseButton?.setBouncyClickListener { playerViewModel.dispatchAction(PlayerAction.PlayOrPause) }

        // Selecting the text views lets a marquee ellipsize scroll, if the layout sets one.
        binding?.titleText?.apply { isSelected = true }
        binding?.subtitleText?.apply { isSelected = true }
        binding?.root?.hide()

        // The initial overlay uses the theme colour at this moment; later changes come through
        // updateBlurBackground.
        activity?.let { activity ->
            val blurTarget = activity.findViewById<BlurTarget>(R.id.content)

            val bgColor = getBackgroundColor()
            binding?.blurView?.setupWith(blurTarget)?.setOverlayColor(withAlpha(bgColor, 80))
        }

        binding?.primaryIndicator?.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // End margin is half the cover size plus 10dp, minus the blur offset: with a 200px
            // cover, 10dp as 30px and an offset of 20, this gives 100 + 30 - 20 = 110px.
            params.marginEnd = (AppSettings.getCoverSize() / 2 + 10.dpToPxInt(requireContext().resources)).toInt() - AppSettings.getBlurOffset().toInt()
            layoutParams = params
        }

        binding?.secondaryIndicator?.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.marginEnd = (AppSettings.getCoverSize() / 2 + 10.dpToPxInt(requireContext().resources)).toInt() - AppSettings.getBlurOffset().toInt()
            layoutParams = params
        }

        settingsViewModel.leadArtistTag.observe(viewLifecycleOwner) {
            updateBlurBackground()
        }

        settingsViewModel.darkModeState.observe(viewLifecycleOwner) {
            updateBlurBackground()
        }

        // Repeated equal layout modes are dropped, so the background is not rebuilt needlessly.
        playerViewModel.layoutMode.distinctUntilChanged().observe(viewLifecycleOwner) {
            updateBlurBackground()
        }

        // Rotation is followed only once the flag has emitted, and equal consecutive rotation
        // values are filtered out before updating.
        settingsViewModel.audioFileList.switchMap {
            playerViewModel.rotationState
        }.distinctUntilChanged().observe(viewLifecycleOwner) {
            updateBlurBackground()
        }

        // A null item hides the button; the next observer also blanks both texts for it.
        playerViewModel.currentMediaItem.observe(viewLifecycleOwner) {
            binding?.playPauseButton?.isVisible = it != null
        }

        playerViewModel.currentMediaItem.observe(viewLifecycleOwner) {
            binding?.titleText?.text = it?.getTitle() ?: ""
            binding?.subtitleText?.text = it?.getAlbum() ?: ""
        }

        playerViewModel.isPlaying.observe(viewLifecycleOwner) {
            binding?.playPauseButton?.setImageResource(if (it) R.drawable.pause_line else R.drawable.play_line)
        }

        // The slide offset becomes the blur view's elevation, changing its z-order against its
        // siblings.
        playerViewModel.slideOffset.observe(viewLifecycleOwner) {
            binding?.blurView?.elevation = it.toFloat()
        }
    }

    /**
     * A null or unrecognised mode falls back to white; follow-system defers to the application's
     * night-mode check.
     */
    fun getBackgroundColor(): Int {
        return when {
            settingsViewModel.darkModeState.value == AppCompatDelegate.MODE_NIGHT_YES -> Color.BLACK
            settingsViewModel.darkModeState.value == AppCompatDelegate.MODE_NIGHT_NO -> Color.WHITE
            settingsViewModel.darkModeState.value == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> if (MyApplication.getInstance().isNightMode()) Color.BLACK else Color.WHITE
            else -> Color.WHITE
        }
    }

}
