package interpolation

/** The value at [fraction] of the way from [start] to [end]: 0 gives start, 1 gives end. */
fun animateValue(start: Float, end: Float, fraction: Float): Float = start + (end - start) * fraction
