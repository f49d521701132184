/*
 * Open error type for descriptor problems; its internal constructor limits creation to this
 * module.
 */
package serialization.descriptors

import errors.SerializationError

open class DescriptorError internal constructor(
    message: String,
) : SerializationError(message)
