package ink.trantor.quickui.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

/**
 * A text that shows a font of its own: FontApplier skips it when it applies the app font, so the
 * typeface set on it stays.
 */
class FontPreviewTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialTextView(context, attrs)
