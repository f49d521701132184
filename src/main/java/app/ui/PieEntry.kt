/*
 * Immutable record pairing a numeric value with its display label and color.
 */
package app.ui

data class PieEntry(
    val value: Float,
    val label: String,
    val color: Int,
)
