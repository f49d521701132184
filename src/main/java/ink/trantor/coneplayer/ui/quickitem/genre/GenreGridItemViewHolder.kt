/*
 * Binds a genre grid cell. It shapes the root as a squircle and shows the name, highlighted when a
 * search word is present. It tints an overlay from the name and loads cover art from the item's
 * audio path on the given scope. The tint stays the same for a given name because it depends only
 * on the name's hash and a fixed palette.
 */
package ink.trantor.coneplayer.ui.quickitem.genre

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import app.image.highlightKeyword
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import kotlinx.coroutines.CoroutineScope
import app.ui.actions.CoverImageLoader
import app.ui.binding.GenreGridBinding
import app.ui.binding2.ItemType
import animation2.resolveThemeColor
import animation2.setSquircleOutline
import ink.trantor.coneplayer.setAlbumArt
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder

class GenreGridItemViewHolder(
    private val binding: GenreGridBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {
    // 按流派名哈希取固定底色，再叠加半透明度
    private fun resolveMaskColor(genreName: String): Int {

        val colorPairs = MASK_BASE_COLORS

        val hash = genreName.hashCode()
        // floorMod keeps the index in 0..6 even for a negative hash; with seven colors, a hash of
        // -3 gives index 4 rather than -3.
        val index = Math.floorMod(hash, colorPairs.size)
        val baseColor = colorPairs[index]

        // 100 out of 255 is about 39% opacity; only the RGB channels of the base color are kept.
        val alpha = 100
        return Color.argb(
            alpha,
            Color.red(baseColor),
            Color.green(baseColor),
            Color.blue(baseColor)
        )
    }

    /**
     * Built once per holder; zero saturation makes the matrix a grayscale filter.
     */
    private val grayScaleFilter: ColorMatrixColorFilter = run {
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f)
        ColorMatrixColorFilter(colorMatrix)
    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        // Items of any other data type keep only what super.bind applied.
        if (item.dataType != ItemType.GENRE_GRID.dataType) return

        binding.root.setSquircleOutline(AppSettings.globalCornerRadius)
        CoverImageLoader.applyCoverImage(binding.ivCover, "ivCover", binding.ivCover)
        val entity = item.data as GenreEntity
        binding.root.setOnClickListener {
            quickItemClickListener.onItemLongClick(absoluteAdapterPosition, binding, item)
        }
        val highlightKeywords = item.highLightWord
        if (highlightKeywords.isNotBlank()) {
            binding.tvName.text = entity.name.highlightKeyword(itemView.context.resolveThemeColor(android.R.attr.colorError), highlightKeywords)
        } else {
            binding.tvName.text = entity.name
        }
        binding.mask.setBackgroundColor(resolveMaskColor(entity.name))
        val path = item.getAudioPath()
        binding.ivCover.setAlbumArt(item.getAudioPath(), scope)
        // Checked after setAlbumArt, so a null or blank path ends with the dark default drawable
        // set on the cover.
        if (path.isNullOrBlank()) {
            binding.ivCover.setImageResource(R.drawable.image_cover_default_dark)
        }

    }

    companion object {
        /**
         * Seven opaque colors; the array size is the modulus used when picking the mask color.
         */
        private val MASK_BASE_COLORS = intArrayOf(
            android.graphics.Color.parseColor("#FF0F9D58"),
            android.graphics.Color.parseColor("#FFDB4437"),
            android.graphics.Color.parseColor("#FF4285F4"),
            android.graphics.Color.parseColor("#FFAB47BC"),
            android.graphics.Color.parseColor("#FFF4511E"),
            android.graphics.Color.parseColor("#FF00897B"),
            android.graphics.Color.parseColor("#FFC2185B")
        )
    }
}
