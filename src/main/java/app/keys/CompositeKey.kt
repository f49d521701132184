/*
 * Every CompositeKey equals every other, since each null comparison is always false. hashCode and
 * toString both throw NullPointerException on every call.
 */
package app.keys

class CompositeKey {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompositeKey) return false
        if (null != null) return false
        if (null != null) return false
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
