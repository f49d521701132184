/*
 * Stacks square image cards in the middle of this frame, each new card drawn above the earlier
 * ones. Every call to addImageCard wraps one drawable in a borderless MaterialCardView whose side
 * equals the view's current height.
 */
package ink.trantor.android.base.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.card.MaterialCardView

class ImageStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0, 0) {

    /**
     * 添加下层图片
     */
    fun addImageCard(drawable: Drawable) {
        // The side is read when the call is made, so a call before the first layout, while height
        // is still 0, adds a card of zero size that keeps that size.
        val length: Int = height
        val card = MaterialCardView(context, null)
        val layoutParams: LayoutParams = LayoutParams(length, length)
        layoutParams.gravity = Gravity.CENTER
        card.layoutParams = layoutParams
        card.strokeWidth = 0

        val image: AppCompatImageView = AppCompatImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        // The image gets the card's own params, so it fills the same square, centred inside the
        // card, and CENTER_CROP trims any overflow.
        image.layoutParams = layoutParams
        image.setImageDrawable(drawable)

        card.addView(image)
        addView(card)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }


}
