package app.audio.query2

import java.util.Locale

/**
 * Represents information about a category.
 * @property category The name of the category.
 */
data class CategoryInfo(
    val category: String,
    val level: Int,
    val ratio: Float,
    val priority: Int,
    val timestamp: Long,
) {
    /**
     * Shows only the category and level; a category "rock" with level 2 prints "rock(2)".
     */
    override fun toString(): String {
        val percent = String.format(Locale.getDefault(), "%.2f%%", kotlin.math.abs(ratio) * 100)
        return "$category($level)"
    }
}
