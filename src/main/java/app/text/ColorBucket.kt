package app.text

/** Pixels whose channels lie near the bucket's first colour; the sums give their average. */
class ColorBucket(val red: Int, val green: Int, val blue: Int) {
    var count = 0
    var redSum = 0L
    var greenSum = 0L
    var blueSum = 0L

    fun add(red: Int, green: Int, blue: Int) {
        count++
        redSum += red
        greenSum += green
        blueSum += blue
    }
}

/** Puts the buckets with the most pixels first. */
class ColorBucketComparator : Comparator<ColorBucket> {
    override fun compare(a: ColorBucket, b: ColorBucket): Int = b.count.compareTo(a.count)
}

/** A colour of the cover with its share of the opaque pixels. */
data class WeightedColor(val color: Int, val weight: Float)

/** A colour of the player page's shape background with the share of the area it takes. */
data class ShapeSpec(val color: Int, val weight: Float)
