/*
 * Builds a Bundle from the holder: the saved flows' current values and each provider's saved state
 * are first written back through set, then every value is bundled.
 */
package app.state

import androidx.savedstate.SavedStateRegistry
import androidx.core.os.bundleOf

class StateSaver(
  private val state: StateHolder,
) : SavedStateRegistry.SavedStateProvider {
  override fun saveState() =
    state.run {
      savedObservers.toMap().forEach {
        set(it.value.value, it.key)
      }
      // Providers run after the flows, so a key present in both ends with the provider's value.
      providers.toMap().forEach {
        set(it.value.saveState(), it.key)
      }
      values.map { it.key to it.value }.toTypedArray()
        .let { bundleOf(*it) }
    }
}
