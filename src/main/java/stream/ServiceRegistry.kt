/*
 * Holds a one-element list with a DefaultProvider, built once when the companion initializes. Any
 * Throwable while building it is rethrown as a ServiceConfigurationError with the original as its
 * cause.
 */
package stream

import provider.DefaultProvider
import java.util.ServiceConfigurationError

class ServiceRegistry {
    companion object {
        @JvmField
        val services: List<LyricLineBase> = try {
            listOf<LyricLineBase>(DefaultProvider()).iterator()
        } catch (err: Throwable) {
            throw ServiceConfigurationError(err.message, err)
        }.asSequence().toList()
    }
}
