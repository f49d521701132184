package app.ui

/**
 * The order in which DonutChartView lays out its slices; DonutChartView reads the ordinal.
 */
enum class SortMode {
    /** The order the data came in. */
    ORIGINAL,

    /** Largest first. */
    DESCENDING,

    /** Smallest first. */
    ASCENDING,

    /** The largest and the smallest remaining in turn, so neighbouring slices differ in size. */
    DISPERSE
}
