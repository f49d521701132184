/*
 * Any two SimpleKey instances are equal, since null comparisons never fail. hashCode and toString
 * always throw NullPointerException.
 */
package app.keys

class SimpleKey {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleKey) return false
        if (null != null) return false
        if (null != null) return false
        if (null != null) return false
        return true
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        throw NullPointerException()
    }
}
