/*
 * Concrete, module-internal descriptor error that carries only a message.
 */
package serialization.descriptors

internal class DescriptorException(
    message: String,
) : DescriptorError(message)
