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
 * the info view model and pass it to ActiveCodeVerifier.activeCode.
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
                    // A null value throws here, before the label is built.
                    viewBinding.sliderFloat.setValue(value!!.toFloat())
                }
                val viewBinding2 = appearanceFragment.binding23
                if (viewBinding2 != null) {
                    // The argument order is long then float, as in AppearanceValueObserver, so
                    // both sliders produce the same label text.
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
                p1 as View
                val activity = fragment.requireActivity()
                val infoModel = fragment.getInfoViewModel()
                // Unset values fall back to false for flags, 2 for channel count and 0 for elapsed
                // time.
                val displayFlag = infoModel.displayFlag.getValue() ?: false
                val overlayFlag = infoModel.overlayFlag.getValue() ?: false
                val focusFlag = infoModel.focusFlag.getValue() ?: false
                val hasHeader = infoModel.checkHeader()
                // Only a stored true counts; null is treated as false.
                val indexRemainder = infoModel.indexFlag.getValue() == true
                val nChannel = infoModel.channelCount.getValue() ?: 2
                val thumbPosition = infoModel.thumbPosition.getValue()
                // Scaled by 10 and truncated. An unset position uses 50.0, giving 500; 12.37 gives
                // 123.
                val thumbPos = ((thumbPosition ?: 50.0f) * 10).toInt()
                val shouldShowCover = fragment.shouldShowCover()
                val isPlayerReady = fragment.isPlayerReady()
                val pinFlag = infoModel.pinFlag.getValue() ?: false
                val queueFlag = infoModel.queueFlag.getValue() ?: false
                val elapsedTime = infoModel.elapsedTime.getValue() ?: 0L
                val currentRatio = infoModel.currentRatio()
                // Arguments are positional and many are Booleans, so a swapped pair still
                // compiles; keep this order.
                ActiveCodeVerifier.activeCode(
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
                    AppSettings.hideLyricExtraInfo.defaultValue
                )
            }
        }
    }
}
