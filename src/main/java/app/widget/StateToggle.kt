package app.widget

/**
 * Something that is switched on or off, such as a toggle view.
 */
interface StateToggle {
    fun setState(on: Boolean)
}
