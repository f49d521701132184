/*
 * Shows images inside a card that switches between two stacked image views, fading the new one in
 * and the old one out, with a video view and a row of tag chips layered on top. setImage stores
 * the drawable and the aspect flag, then calls updateCardSize. updateCardSize fits the card to the
 * drawable's aspect ratio, using this view's height minus cardInitMargin on each side. If this
 * view has not been laid out yet, the sizing is put off to a one-shot layout listener that repeats
 * the same calculation. setForceMatch and setCardInitMargin only change what the next
 * updateCardSize call computes.
 */
package ink.trantor.android.base.ui

import colors.ColorResolver
import animation2.dpToPxInt
import animation2.fadeIn
import animation2.fadeOutAndHide
import animation2.resolveThemeColor
import animation2.setRoundedOutline
import graphics.plot.ColorScheme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatImageView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import ink.trantor.android.base.R

import kotlin.jvm.JvmOverloads

import me.qinc.lib.edgetranslucent.EdgeTransparentView

class TransitionImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : EdgeTransparentView(context, attrs, 0) {

    private val card = MaterialCardView(context)
    private val firstImageView = AppCompatImageView(context)
    private val secondImageView = AppCompatImageView(context)
    private val tagContainer = FlexboxLayout(context).apply {
        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
        justifyContent = JustifyContent.FLEX_START
    }
    val videoView = EasyVideoView(context)

    private var keepAspect = true
    private var currentDrawable: Drawable? = null
    private var imageIndex = DEFAULT_INDEX
    /**
     * Gives the space left after removing cardInitMargin from the top and bottom, e.g. a height of
     * 400 and a margin of 16 give 368. Before layout, or when forceMatch is set, it gives
     * MATCH_PARENT (-1) instead.
     */
    private val maxHeight: Int
        get() {
            Log.d(TAG, "${hashCode()}(${cardInitMargin})getMaxHeight: cardInitMargin=$cardInitMargin, height=$height")
            return if (height > 0 && !forceMatch) {
                height - cardInitMargin * 2
            } else {
                MATCH_PARENT
            }
        }
    private val maxWidth: Int
        get() {
            Log.d(TAG, "${hashCode()}(${cardInitMargin})getMaxWidth: cardInitMargin=$cardInitMargin, width=$width")
            return if (width > 0 && !forceMatch) {
                width - cardInitMargin * 2
            } else {
                MATCH_PARENT
            }
        }
    /**
     * Must be read after nextShowImageView has advanced the index, so that it picks the other
     * view. From index 0, show moves the index to 1 and picks secondImageView, then hide picks
     * firstImageView. Read the other way round, both would pick the same view.
     */
    private val nextHideImageView: ImageView
        get() = if (imageIndex % 2 == 0) secondImageView else firstImageView

    /** Advances the index so that the two image views take turns. */
    private val nextShowImageView: ImageView
        get() {
            // This getter changes state, so each read flips which view comes next; setImage reads
            // it exactly once per image.
            imageIndex++
            return if (imageIndex % 2 == 0) firstImageView else secondImageView
        }
    /**
     * Measured in the same pixels as height and width, and subtracted twice, once from each side.
     */
    private var cardInitMargin = 0

    /** 是否强制影响卡片尺寸 */
    private var forceMatch = false

    /**
     * The default is replaced by styleable index 0 in init and is used as the card's stroke color,
     * not its fill.
     */
    @ColorInt
    private var cardColor = ColorResolver.resolve(ColorScheme.DEFAULT)

    /**
     * Read from styleable index 1 in init; it defaults to 0, which means no stroke.
     */
    @Px
    private var strokeWidth = 0

    fun setCardElevation(elevation: Float) {
        card.cardElevation = elevation
    }

    /**
     * Resizes at once, but updateCardSize does nothing until setImage has supplied a drawable.
     */
    fun setCardInitMargin(margin: Int) {
        this.cardInitMargin = margin
        Log.d(TAG, "${hashCode()}($margin)setCardInitMargin: $margin, isForceMatch: $forceMatch")
        updateCardSize()

    }

    fun setCardRadius(radius: Float) {
        card.radius = radius
    }

    fun setForceMatch(isForceMatch: Boolean) {
        this.forceMatch = isForceMatch
    }

    /** margin: dp */
    fun setTagContainerBottomMargin(margin: Int) {
        // Replaces the params with new ones rather than editing them, so gravity and the fixed 7dp
        // start margin are set again to match init.
        val tagContainerParam = FrameLayout.LayoutParams(
            WRAP_CONTENT, WRAP_CONTENT, Gravity.START or Gravity.BOTTOM
        ).apply {
            setMargins(7.dpToPxInt(resources), 0, 0, margin.dpToPxInt(resources))
        }
        tagContainer.layoutParams = tagContainerParam
    }

    /**
     * Uses the same parity as nextShowImageView after its increment, so it is the view shown most
     * recently. Before any setImage call the index is 0 and it returns firstImageView.
     */
    val currentImageView: ImageView?
        get() = when {
            imageIndex % 2 == 0 -> firstImageView
            else -> secondImageView
        }

    fun setTags(tags: ArrayList<Tag>) {
        // Clears the old chips first, so each call shows exactly the given list; an empty list
        // leaves no chips.
        tagContainer.removeAllViews()
        tags.forEach { tag ->
            val marginHeight = 24.dpToPxInt(resources);
            val horizontalPadding = 8.dpToPxInt(resources)
            MaterialTextView(context).apply {
                layoutParams = LayoutParams(WRAP_CONTENT, marginHeight).apply {
                    setMargins(3.dpToPxInt(resources), 3.dpToPxInt(resources), 0, 0)
                }
                this.alpha = 0.7f
                setTextColor(tag.textColor)
                setBackgroundColor(tag.bgColor)
                text = tag.text
                includeFontPadding = false
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                gravity = Gravity.CENTER
                setPadding(horizontalPadding, 0, horizontalPadding, 0)
            }.also { textView ->
                textView.setRoundedOutline(marginHeight / 2f)
                textView.fadeIn(300)
                tagContainer.addView(textView)
            }

        }
    }

    fun updateCardSize() {
        // With no drawable stored (never set, or set to null), the card keeps its current size.
        val drawable = currentDrawable ?: return
        if (keepAspect && !forceMatch) {
            // Before layout, or with a layout pending, width and height are stale, so the sizing
            // waits for the next layout pass.
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(CardLayoutListener(drawable, this))
            } else {
                val sourceImageWidth = drawable.intrinsicWidth
                val sourceImageHeight = drawable.intrinsicHeight

                // This holds only when height is exactly twice cardInitMargin; the card then fills
                // this view.
                if (this.maxHeight == 0) {
                    card.layoutParams = card.layoutParams.apply {
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                } else {
                    // In landscape the card is as wide as maxHeight and shorter in proportion. For
                    // example, with maxHeight 300, a 1600x900 image gives 300 wide and
                    // 300*900/1600 = 168 high. Multiplying before dividing keeps integer
                    // precision.
                    if (sourceImageWidth > sourceImageHeight) {
                        card.layoutParams = card.layoutParams.apply {
                            height = maxHeight * sourceImageHeight / sourceImageWidth
                            width = maxHeight
                        }
                    }
                    // In portrait the card is as high as maxHeight and narrower, e.g. 900x1600
                    // gives 168 wide and 300 high.
                    if (sourceImageWidth < sourceImageHeight) {
                        card.layoutParams = card.layoutParams.apply {
                            height = maxHeight
                            width = maxHeight * sourceImageWidth / sourceImageHeight
                        }
                    }
                    // A square drawable gets a square card. Equal sizes that are not positive,
                    // such as two -1 values from a drawable with no intrinsic size, use maxWidth
                    // for the width instead.
                    if (sourceImageWidth == sourceImageHeight) {
                        card.layoutParams = card.layoutParams.apply {
                            height = maxHeight
                            width = if (sourceImageWidth > 0) maxHeight else maxWidth
                        }
                    }
                }
            }
        } else {
            // Without aspect fitting, the card fills the space left inside the margins, or
            // MATCH_PARENT in both directions when forceMatch is set.
            card.layoutParams = card.layoutParams.apply {
                height = maxHeight
                width = maxWidth
            }
        }

    }

    fun setImage(drawable: Drawable?, keepAspect: Boolean, animDuration: Long) {
        // Replaces the theme color that init set as the card background, on every call.
        card.setCardBackgroundColor(ColorResolver.resolve(ColorScheme.CARD))
        // Both fields must be stored before updateCardSize, which reads them.
        this.keepAspect = keepAspect
        this.currentDrawable = drawable
        val imageViewToShow = nextShowImageView
        val imageViewToHide = nextHideImageView
        imageViewToShow.setImageDrawable(drawable)
        // Both fades run for the same duration, so the two images cross-fade.
        imageViewToShow.fadeIn(animDuration)
        imageViewToHide.fadeOutAndHide(animDuration)
        updateCardSize()
    }

    /**
     * Uses the drawable captured when it was registered, which can differ from currentDrawable if
     * setImage is called again before layout. It reads the private card and bounds through the
     * outer class.
     */
    private class CardLayoutListener(
        private val drawable: Drawable, private val imageView: TransitionImageView
    ) : OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
            oldRight: Int, oldBottom: Int
        ) {
            // Unregisters first so the listener runs only once, on the first layout after
            // registration.
            v.removeOnLayoutChangeListener(this)
            val sourceImageWidth = drawable.intrinsicWidth
            val sourceImageHeight = drawable.intrinsicHeight
            imageView.card.also {
                if (imageView.maxHeight == 0) {
                    it.layoutParams = it.layoutParams.apply {
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                } else {
                    if (sourceImageWidth > sourceImageHeight) {
                        it.layoutParams = it.layoutParams.apply {
                            height = imageView.maxHeight * sourceImageHeight / sourceImageWidth
                            width = imageView.maxHeight
                        }
                    }
                    if (sourceImageWidth < sourceImageHeight) {
                        it.layoutParams = it.layoutParams.apply {
                            height = imageView.maxHeight
                            width = imageView.maxHeight * sourceImageWidth / sourceImageHeight
                        }
                    }
                    if (sourceImageWidth == sourceImageHeight) {
                        it.layoutParams = it.layoutParams.apply {
                            height = imageView.maxHeight
                            width = if (sourceImageWidth > 0) imageView.maxHeight else imageView.maxWidth
                        }
                    }
                }

            }
        }
    }

    companion object {
        private const val TAG = "TransitionImageView"
        private const val DEFAULT_INDEX = 0

    }

    /**
     * Two tags are equal when their text and background color match. textColor is always white, so
     * it adds only a constant to the hash.
     */
    class Tag(val text: String, @ColorInt val bgColor: Int) {
            val textColor: Int
                get() = Color.WHITE

            override fun equals(other: Any?): Boolean {
                return this === other || other is Tag && text == other.text && bgColor == other.bgColor
            }

            override fun hashCode(): Int {
                return (text.hashCode() * 31 + bgColor) * 31 + textColor
            }

            override fun toString(): String {
                return "Tag(text=$text, bgColor=$bgColor, textColor=$textColor)"
            }
    }

    init {
        val cardParamsLayoutParam = LayoutParams(
            MATCH_PARENT, MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        // Attributes are read by index, 0 for the stroke color and 1 for the stroke width; the
        // TypedArray is recycled right after.
        context.obtainStyledAttributes(attrs, R.styleable.TransitionImageView, 0, 0).apply {
            cardColor = getColor(0, ColorResolver.resolve(ColorScheme.DEFAULT))
            strokeWidth = getDimensionPixelSize(1, 0)
        }.recycle()
        card.layoutParams = cardParamsLayoutParam
        // This background lasts only until the first setImage, which replaces it.
        card.setCardBackgroundColor(context.resolveThemeColor(R.attr.colorOnBackground))
        card.strokeWidth = strokeWidth
        card.setStrokeColor(cardColor)
        addView(card)
        val imageViewParamLayoutParam = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        firstImageView.layoutParams = imageViewParamLayoutParam
        secondImageView.layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        firstImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        secondImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Children are added in drawing order: both images, then video, then tags. The tag chips
        // therefore draw above the video and images.
        card.addView(firstImageView)
        card.addView(secondImageView)
        // -1 is MATCH_PARENT, so the video covers the whole card.
        val videoViewParams = LayoutParams(-1, -1)
        videoView.layoutParams = videoViewParams
        card.addView(videoView)
        val tagContainerParam = FrameLayout.LayoutParams(
            WRAP_CONTENT, WRAP_CONTENT, Gravity.START or Gravity.BOTTOM
        ).apply {
            setMargins(
                7.dpToPxInt(resources), 0, 0, 10.dpToPxInt(resources)
            )
        }
        tagContainer.layoutParams = tagContainerParam
        card.addView(tagContainer)

    }
}
