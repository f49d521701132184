/*
 * Binary-searches the first size elements of a sorted int or long array and returns the match's
 * index or the inverted insertion point.
 */
package util.arrays

object BinarySearch {
    @JvmField val EMPTY_INTS = IntArray(0)
    @JvmField val EMPTY_LONGS = LongArray(0)
    @JvmField val EMPTY_OBJECTS = arrayOf<Any>()

    @JvmStatic
    fun binarySearchInt(size: Int, key: Int, array: IntArray): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            // Using ushr keeps the midpoint correct even when low + high overflows Int.
            val mid = (low + high) ushr 1
            val value = array[mid]

            when {
                value < key -> low = mid + 1
                value > key -> high = mid - 1
                else -> return mid
            }
        }
        // For example, searching for 4 in [1, 3, 5] ends with low at 2 and returns -3; callers
        // recover 2 with inv().
        return low.inv()
    }

    @JvmStatic
    fun binarySearchLong(array: LongArray, size: Int, key: Long): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val value = array[mid]

            when {
                value < key -> low = mid + 1
                value > key -> high = mid - 1
                else -> return mid
            }
        }
        return low.inv()
    }
}
