package app.sort

/**
 * One row of the sort menu: a section header, a sort key, or a sort direction ("ASC"/"DESC").
 */
sealed class SortMenuItem(val label: String) {
    class Header(label: String) : SortMenuItem(label)
    class SortBy(val key: String, label: String, val iconRes: Int) : SortMenuItem(label)
    class SortMode(val key: String, label: String, val iconRes: Int) : SortMenuItem(label)
}
