package ink.trantor.quickui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textview.MaterialTextView

/**
 * The toolbar of a list screen: a title between a left and a right icon. An icon shows only once
 * it is set.
 */
class QuickToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val size = (48 * resources.displayMetrics.density).toInt()
    private val leftIcon = AppCompatImageView(context).apply { visibility = View.GONE }
    private val titleText = MaterialTextView(context).apply { textSize = 20f }
    private val rightIcon = AppCompatImageView(context).apply { visibility = View.GONE }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(leftIcon, LayoutParams(size, size))
        addView(titleText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightIcon, LayoutParams(size, size))
    }

    fun setTitle(title: CharSequence?) {
        titleText.text = title
    }

    fun setLeftIcon(res: Int) {
        leftIcon.setImageResource(res)
        leftIcon.visibility = View.VISIBLE
    }

    fun setRightIcon(res: Int) {
        rightIcon.setImageResource(res)
        rightIcon.visibility = View.VISIBLE
    }

    fun setOnLeftIconClickListener(listener: View.OnClickListener?) {
        leftIcon.setOnClickListener(listener)
    }

    fun setOnRightIconClickListener(listener: View.OnClickListener?) {
        rightIcon.setOnClickListener(listener)
    }
}
