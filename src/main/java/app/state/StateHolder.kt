/*
 * Holds keyed values with optional StateFlow mirrors; set writes the map and pushes the value into
 * any flow registered under the same key.
 */
package app.state

import androidx.savedstate.SavedStateRegistry
import kotlinx.coroutines.flow.MutableStateFlow

class StateHolder(initialState: Map<String, Any?>) {
  /**
   * A mutable copy, so writes never reach the caller's initial map.
   */
  val values = initialState.toMutableMap()

  val providers = mutableMapOf<String, SavedStateRegistry.SavedStateProvider>()

  val observers = mutableMapOf<String, MutableStateFlow<Any?>>()

  val savedObservers = mutableMapOf<String, MutableStateFlow<Any?>>()

  val bundler = StateSaver(this)

  fun set(
    value: Any?,
    key: String,
  ) {
    values[key] = value

    observers[key]?.value = value
    savedObservers[key]?.value = value
  }
}
