/*
 * Observer shared by two fragments, with the branch chosen by mode. Mode 0 pushes a Long into an
 * appearance slider and its label. Any other mode treats the argument as a clicked View and
 * toggles the playback queue. The owner cast must match the mode, or a ClassCastException is
 * thrown.
 */
package app.settings.handlers

import android.view.View
import app.ui.BaseToolbarFragment
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment
import app.player.ui2.AudioPlaybackFragment

class AppearanceValueObserver(
    val owner: BaseToolbarFragment,
    val mode: Int
) : Function1<Any?, kotlin.Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val appearanceFragment = owner as AppearanceFragment
                val value = p1 as Long?
                val viewBinding = appearanceFragment.binding23
                if (viewBinding != null) {
                    // value!! throws if the observed Long is null, but only when the binding
                    // exists.
                    viewBinding.sliderLong.setValue(value!!.toFloat())
                }
                val viewBinding2 = appearanceFragment.binding23
                if (viewBinding2 != null) {
                    // The label combines this Long with the current playbackSpringDamping value;
                    // an unset damping value becomes an empty string.
                    val stringById = ArtworkUtils.getFormattedString(
                        R.string.slider_long_format,
                        value.toString(),
                        (appearanceFragment.viewModel.playbackSpringDamping.value ?: "").toString()
                    )
                    viewBinding2.valueText.setText(stringById)
                }
            }

            else -> {
                val fragment = owner as AudioPlaybackFragment
                // The cast only checks that the argument is a View; the view itself is not used.
                p1 as View
                fragment.showOrHidePlaybackQueueFragment()
            }
        }
    }
}
