/*
 * Lays out a row of a left icon, a title that takes the leftover width, and two right icons. Each
 * icon starts hidden, and setIcon shows it only for a nonzero resource. That resource comes from
 * the layout's attributes, read once in init, or from the setters later. Click listeners attach
 * straight to the icon views.
 */
package ink.trantor.quickui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R

/**
 * The toolbar of a list screen: a title between a left icon and two right icons. An icon shows
 * only once it is set, in code or by the layout (quickLeftIcon, quickRightIcon,
 * quickRightSecondIcon).
 */
class QuickToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * 48 dp in pixels, the side of each square icon slot.
     */
    private val size = (48 * resources.displayMetrics.density).toInt()
    private val leftIcon = icon()
    private val titleText = MaterialTextView(context).apply { textSize = 20f }
    private val rightSecondIcon = icon()
    private val rightIcon = icon()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(leftIcon, LayoutParams(size, size))
        // Zero width with weight 1 makes the title fill what the icons leave, keeping the right
        // icons at the edge.
        addView(titleText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightSecondIcon, LayoutParams(size, size))
        addView(rightIcon, LayoutParams(size, size))
        // A missing attribute reads as 0, which setIcon ignores, so that icon stays hidden.
        val a = context.obtainStyledAttributes(attrs, R.styleable.QuickToolBar)
        setIcon(leftIcon, a.getResourceId(R.styleable.QuickToolBar_quickLeftIcon, 0))
        setIcon(rightIcon, a.getResourceId(R.styleable.QuickToolBar_quickRightIcon, 0))
        setIcon(rightSecondIcon, a.getResourceId(R.styleable.QuickToolBar_quickRightSecondIcon, 0))
        a.recycle()
    }

    private fun icon() = AppCompatImageView(context).apply { visibility = View.GONE }

    private fun setIcon(view: AppCompatImageView, res: Int) {
        // Zero means no icon, but an icon already shown keeps its image and stays visible.
        if (res == 0) return
        view.setImageResource(res)
        view.visibility = View.VISIBLE
    }

    fun setTitle(title: CharSequence?) {
        titleText.text = title
    }

    fun setLeftIcon(res: Int) = setIcon(leftIcon, res)

    fun setRightIcon(res: Int) = setIcon(rightIcon, res)

    fun setOnLeftIconClickListener(listener: View.OnClickListener?) {
        leftIcon.setOnClickListener(listener)
    }

    fun setOnRightIconClickListener(listener: View.OnClickListener?) {
        rightIcon.setOnClickListener(listener)
    }

    fun setOnRightSecondIconClickListener(listener: View.OnClickListener?) {
        rightSecondIcon.setOnClickListener(listener)
    }
}
