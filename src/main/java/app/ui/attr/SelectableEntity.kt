/*
 * Wraps a value with a mutable selection flag; equality and hashing cover both fields, so toggling
 * isSelected changes equals and hashCode.
 */
package app.ui.attr

class SelectableEntity<T>(
    @JvmField val innerEntity: T,
    @JvmField var isSelected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectableEntity<*>) return false
        if (isSelected != other.isSelected) return false
        if (innerEntity != other.innerEntity) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier pattern, and a null innerEntity contributes 0.
        val result = isSelected.hashCode() * 31
        return result + (innerEntity?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "SelectableEntity(isSelected=$isSelected, innerEntity=$innerEntity)"
}
