/*
 * Stand-in for BlurView (eightbitlab.com.blurview), which no registry here serves. Written from this
 * app's callers only: the frame whose content a BlurView shows blurred.
 */
package eightbitlab.com.blurview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BlurTarget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
