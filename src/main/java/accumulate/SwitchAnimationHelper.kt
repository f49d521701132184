/*
 * Sets a MaterialSwitch's checked state from a nullable flag, reads a byte from an unsigned array,
 * and scales a view with an animator's value. As an ArtistLoader.UpdateListener, each animation
 * frame sets both axes of the given view to that frame's value.
 */
package accumulate

import android.animation.ValueAnimator
import android.view.View
import com.google.android.material.materialswitch.MaterialSwitch
import kotlin.UByte
import kotlin.UByteArray

class SwitchAnimationHelper : ArtistLoader.UpdateListener {
    companion object {
        @JvmStatic
        fun UByteArray.applyToUByte(index: Int, s: (UByte) -> Any?): Any? {
            return s(get(index).toUByte())
        }

        @JvmStatic
        fun setSwitchChecked(
            checked: Boolean?,
            s: MaterialSwitch
        ) {
            // A null checked value throws NullPointerException here, so callers must pass a
            // non-null flag.
            s.isChecked = checked!!
        }

        @JvmStatic
        fun setCheckedState(checked: Boolean?, s: MaterialSwitch) = setSwitchChecked(checked, s)
    }

    override fun onAnimationUpdate(
        animation: ValueAnimator,
        switch: View
    ) {
        // The animator must produce Float values, or this cast throws; x and y get the same value
        // so the view scales evenly.
        val animatedValue = animation.getAnimatedValue() as Float
        switch.setScaleX(animatedValue)
        switch.setScaleY(animatedValue)
    }
}
