/*
 * Holds a single name, with value equality from the data class.
 */
package app.player.action

data class SimpleMarker(val name: String)
