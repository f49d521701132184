/*
 * Observer shared by AppearanceFragment and AudioPlaybackFragment that branches on mode; the owner
 * cast throws if the owner type does not match the mode. Mode 0 is the Float counterpart of
 * AppearanceValueObserver's mode 0, and both rebuild the same label from the two sliders. The
 * launch branch reads fragment and view-model state at click time, so each launch gets the current
 * values.
 */
package app.settings.handlers

import android.view.View
import app.pro.ActiveCodeVerifier
import app.ui.BaseToolbarFragment
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment
import app.player.ui2.AudioPlaybackFragment

/**
 * mode 0 mirrors a Float into sliderFloat and the label. Other modes gather playback state from
 * the info view model and pass it to ActiveCodeVerifier.launchLandscapePlayback.
 */
class SliderOrLaunchHandler(
    val owner: BaseToolbarFragment,
    val mode: Int
) : Function1<Any?, kotlin.Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val appearanceFragment = owner as AppearanceFragment
                val value = p1 as Float?
                val viewBinding = appearanceFragment.binding23
                if (viewBinding != null) {
                    // value!! throws when the observed Float is null and the binding exists.
                    viewBinding.sliderFloat.setValue(value!!.toFloat())
                }
                val viewBinding2 = appearanceFragment.binding23
                if (viewBinding2 != null) {
                    // The label uses the same format as the Long observer, with the long slider
                    // value first and this float second. If the binding is gone by now, an empty
                    // string stands in for the long part.
                    val stringById = ArtworkUtils.getFormattedString(
                        R.string.slider_long_format,
                        (appearanceFragment.binding23?.sliderLong?.value ?: "").toString(),
                        value.toString()
                    )
                    viewBinding2.valueText.setText(stringById)
                }
            }

            else -> {
                val fragment = owner as AudioPlaybackFragment
                // The clicked view is only type-checked and then ignored.
                p1 as View
                val activity = fragment.requireActivity()
                val infoModel = fragment.infoViewModel
                // Unset values fall back to false for flags, 2 for the dynamic theme mode and 0 for the lyric
                // offset.
                val displayFlag = infoModel.keepScreenOn.getValue() ?: false
                val overlayFlag = infoModel.composer.getValue() ?: false
                val focusFlag = infoModel.playbackThemeWithAlbum.getValue() ?: false
                val hasHeader = infoModel.isDarkTheme()
                // Unlike the other flags, only an explicit true counts here, so both null and
                // false give false.
                val indexRemainder = infoModel.albumArtistTag.getValue() == true
                val nChannel = infoModel.leadArtistTag.getValue() ?: 2
                val thumbPosition = infoModel.lyricFontWeight.getValue()
                // Font weight is scaled by 10 and truncated. For example, 42.37 gives 423, and an
                // unset value falls back to 50.0, giving 500.
                val thumbPos = ((thumbPosition ?: 50.0f) * 10).toInt()
                val shouldShowCover = fragment.shouldShowCover()
                val isPlayerReady = fragment.isPlayerReady()
                val pinFlag = infoModel.httpValue.getValue() ?: false
                val queueFlag = infoModel.titleOrLyric.getValue() ?: false
                val elapsedTime = infoModel.lrcOffsetOrArtistSplit.getValue() ?: 0L
                val currentRatio = infoModel.computeFontScale()
                // Arguments are positional, so their order must match launchLandscapePlayback's
                // parameter list. The last flag is read straight from AppSettings, not from the
                // view model.
                ActiveCodeVerifier.launchLandscapePlayback(
                    activity,
                    displayFlag,
                    overlayFlag,
                    focusFlag,
                    hasHeader,
                    indexRemainder,
                    nChannel,
                    thumbPos,
                    shouldShowCover,
                    isPlayerReady,
                    pinFlag,
                    queueFlag,
                    elapsedTime,
                    currentRatio,
                    AppSettings.hideLyricExtraInfo.value
                )
            }
        }
    }
}
