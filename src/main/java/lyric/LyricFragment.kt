/*
 * Shows lyrics for the current playback in a LyricView wrapped by an EdgeTransparentView, and
 * keeps that view in step with two activity-scoped view models. onCreateView inflates the layout
 * and builds the binding that every later method reads, so nothing may touch binding before it
 * runs. onViewCreated builds one LyricRenderConfig from the current settings values, then
 * registers listeners on playback and settings LiveData so later changes flow into the view.
 * onResume scrolls to the line for the current time plus the stored offset, and the companion
 * helpers resize the fading edge and show or hide the audio controls in portrait layout.
 */
package lyric

import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged

import animation2.dpIntToPx

import app.ui.binding.LyricBinding

import ui.font.FontApplier

import ink.trantor.android.base.ui.lyric.LyricView

import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ObserverAdapter

import com.google.android.material.math.MathUtils as FloatLerp

import me.qinc.lib.edgetranslucent.EdgeTransparentView

import app.player.ui2.PlayerAction

import app.lyrics.render.LyricRenderConfig
import app.lyrics.render.TypefaceUtils

import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel

import viewutil.ViewFinder as ViewLookup

class LyricFragment : Fragment() {

    /**
     * Set only in onCreateView; it is lateinit, so reading it earlier throws.
     */
    lateinit var binding: LyricBinding
    /**
     * Both view models come from activityViewModels, so the same instances are shared with other
     * fragments of the hosting activity.
     */
    val lyricViewModel: PlaybackViewModel by activityViewModels()
    val settingsViewModel: SettingsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Each required child is looked up by ID; i holds the ID being checked so that a missing
        // view raises an exception naming its resource.
        val view = inflater.inflate(2131492943, container, false)
        var i = 2131296640
        val edgeView = ViewLookup.findChildViewById(view, 2131296640) as EdgeTransparentView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(i)
            )
        i = 2131296912
        val lyricView = ViewLookup.findChildViewById(view, 2131296912) as LyricView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(i)
            )
        // The inflated root must be a ConstraintLayout or this cast throws.
        binding = LyricBinding((view as ConstraintLayout), edgeView, lyricView)
        return view
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Repeat handling is enabled only while the fragment is visible, and updateRepeatMode runs
        // right after so the view model acts on the new flag.
        lyricViewModel.repeatEnabled = !hidden
        lyricViewModel.updateRepeatMode()
        if (hidden) {
            // The delayed reset is scheduled only when the lyric view already has a nonzero width
            // and height.
            if (binding.lyricView.getWidth() > 0f) {
                if (binding.lyricView.getHeight() > 0f) {
                    // Reset the fading edge to the full lyric area once the hide transition has run
                    binding.getRoot().postDelayed(Runnable {
                        binding.edgeTransparentView.setClipRegion(
                            RectF(0f, 0f, binding.lyricView.getWidth().toFloat(), binding.lyricView.getHeight().toFloat())
                        )
                    }, 300)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settingsVm = settingsViewModel
        val resources = resources
        // 30 dp converted to pixels with the current resources, passed to the config as the bottom
        // scroll padding.
        val scrollBottomPaddingPx = dpIntToPx(30, resources)

        val weight = settingsVm.lyricFontWeight.value ?: 50.0f
        var typeface = FontApplier.appTypeface ?: Typeface.DEFAULT
        // The weight setting, defaulting to 50, is scaled by ten, so 50 gives 500.
        val weightValue = (10 * weight).toInt()

        // From API 28 the numeric weight is applied directly; older versions take only a style, so
        // values under 500 map to style 0 (normal) and 500 or more to style 1 (bold), e.g. 40
        // gives 400 and normal.
        if (Build.VERSION.SDK_INT >= 28) {
            typeface = TypefaceUtils.withWeight(typeface, weightValue)
        } else {
            var i = if (weightValue < 500) 0 else 1
            typeface = Typeface.create(typeface, i)
        }

        val progress = settingsVm.lyricFontSize.value ?: 50.0f
        // Each slider value in 0 to 100, defaulting to 50, is divided by 100 and mapped linearly
        // into a range; 50 gives 0.075 here, 1.25 for line spacing, 1.15 for hit tolerance and 0.3
        // for the karaoke scroll position.
        val alphaToRecoveryRatio = FloatLerp.lerp(0.05f, 0.1f, progress / 100.0f)
        val lineSpacingFactor = FloatLerp.lerp(0.5f, 2.0f, (settingsVm.lyricVerticalSpacing.value ?: 50.0f) / 100.0f)
        val fontScale = settingsVm.computeFontScale()
        val hitTolerancePx = FloatLerp.lerp(1.0f, 1.3f, (settingsVm.lyricHitLineScale.value ?: 50.0f) / 100.0f)
        val textCentered = settingsVm.lyricCenter.value ?: false
        val alignment = if (textCentered) Layout.Alignment.ALIGN_CENTER else Layout.Alignment.ALIGN_NORMAL
        val karaokeScrollPosition = FloatLerp.lerp(0.1f, 0.5f, (settingsVm.settingsMapper.value ?: 50.0f) / 100.0f)
        val enableGradient = settingsVm.httpValue.value ?: false
        val highlightEnabled = settingsVm.lyricBlur.value ?: false
        val karaokeRiseEnabled = settingsVm.titleOrLyric.value ?: false
        // Argument order must match the LyricRenderConfig constructor; the sixth value is fixed at
        // 0 and the last flag at false.
        val uiSettings = LyricRenderConfig(karaokeScrollPosition, alphaToRecoveryRatio, lineSpacingFactor, fontScale,
            hitTolerancePx, 0f, alignment, scrollBottomPaddingPx, typeface, highlightEnabled, karaokeRiseEnabled,
            enableGradient, false)
        binding.lyricView.setConfig(uiSettings)

        binding.lyricView.setCallback(LyricViewListener(this))

        // Observers are bound to the view lifecycle owner, so they are dropped when the view is
        // destroyed and registered again on each onViewCreated.
        lyricViewModel.playbackState.observe(getViewLifecycleOwner(), LyricVisibilityListener(this))
        lyricViewModel.currentMediaItem.observe(getViewLifecycleOwner(), ObserverAdapter(LyricMediaLambda(this, 0)))
        lyricViewModel.statusText.observe(getViewLifecycleOwner(), LyricSettingsLambda(this, 0))
        lyricViewModel.elapsedTime.observe(getViewLifecycleOwner(), LyricTimeOffsetListener(this))
        // distinctUntilChanged keeps repeated equal repeat mode values from reaching the listener.
        lyricViewModel.repeatMode.distinctUntilChanged()
            .observe(getViewLifecycleOwner(), LyricLinesListener(this))
        settingsVm.lyricFontWeight.observe(getViewLifecycleOwner(), LyricTypefaceListener(this))
        settingsVm.lyricBlur.observe(getViewLifecycleOwner(), LyricKaraokeToggleListener(this))
        settingsVm.titleOrLyric.observe(getViewLifecycleOwner(), LyricHighlightListener(this))
        settingsVm.lyricFontSize.observe(getViewLifecycleOwner(), LyricTextSizeListener(this))
        settingsVm.lyricVerticalSpacing.observe(getViewLifecycleOwner(), LyricSpacingListener(this))
        settingsVm.fontScale.observe(getViewLifecycleOwner(), LyricLineSpacingListener(this))
        settingsVm.lyricHitLineScale.observe(getViewLifecycleOwner(), LyricHitScaleListener(this))
        settingsVm.lyricCenter.observe(getViewLifecycleOwner(), LyricAlignmentListener(this))
        settingsVm.settingsMapper.observe(getViewLifecycleOwner(), LyricOffsetListener(this))
        settingsVm.httpValue.observe(getViewLifecycleOwner(), LyricKaraokeGradientListener(this))
        // titleOrLyric has a second observer here, so one change of that setting reaches both
        // LyricHighlightListener and this lambda.
        settingsVm.titleOrLyric.observe(getViewLifecycleOwner(), LyricKaraokeLambda(this, 0))
        lyricViewModel.isPlaying.observe(getViewLifecycleOwner(), LyricPlayStateLambda(this))
    }

    override fun onResume() {
        super.onResume()
        // Nothing scrolls until an elapsed time has been published; the offset defaults to 0, so
        // an elapsed time of 10000 with offset 500 scrolls to the line at 10500.
        val elapsedTime = lyricViewModel.elapsedTime.value ?: return
        val baseOffset = settingsViewModel.lrcOffsetOrArtistSplit.value ?: 0L
        binding.lyricView.scrollToCurrentLine(elapsedTime + baseOffset)
    }

    companion object {

        // Clips the fading edge to the whole lyric area and hides the audio controls (portrait layout only)
        @JvmStatic
        fun updateClipRegion(view: LyricFragment) {
            // In landscape layout neither helper changes the clip or the controls.
            if (!AppSettings.isLandscapeLayout()) {
                val clipView = view.binding.edgeTransparentView
                val w = view.binding.lyricView.getWidth().toFloat()
                clipView.setClipRegion(RectF(0f, 0f, w, view.binding.lyricView.getHeight().toFloat()))
                view.lyricViewModel.dispatchAction(PlayerAction.HideAudioControl)
            }
        }

        // Leaves room at the bottom for the audio controls and shows them (portrait layout only)
        @JvmStatic
        fun updateClipRegionWithOffset(view: LyricFragment) {
            if (!AppSettings.isLandscapeLayout()) {
                // Returns without change when selectedIndex has no value; a value of zero or a
                // control bar that is not shown also leaves the clip untouched.
                val offset = view.lyricViewModel.selectedIndex.value ?: return

                if (offset > 0 && view.settingsViewModel.showControlBar.value == true) {
                    val clipView = view.binding.edgeTransparentView
                    val w = view.binding.lyricView.getWidth().toFloat()
                    val heightOffset = offset.toFloat()
                    // The value is subtracted from the lyric view height, so a view 1200 high with
                    // a value of 200 clips to the top 1000, leaving the bottom strip for the
                    // controls.
                    clipView.setClipRegion(RectF(0f, 0f, w, view.binding.lyricView.getHeight().toFloat() - heightOffset))
                    view.lyricViewModel.dispatchAction(PlayerAction.ShowAudioControl)
                }
            }
        }
    }
}
