/*
 * Splits one progress value into two cross-fade fractions in a caller's array, and exposes
 * completion as isFinished.
 */
package accumulate

import tasks.Completable

fun computeFractions(progress: Float, fractions: FloatArray) {
    if (progress <= 0.5f) {
        fractions[0] = 1f - (2f * progress)
        fractions[1] = 0f
    } else {
        fractions[0] = 0f
        fractions[1] = (2f * progress - 1f)
    }
}

fun Completable.isFinished(): Boolean {
    return isCompleted()
}
