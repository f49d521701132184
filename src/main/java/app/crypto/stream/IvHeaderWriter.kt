/*
 * Header callback that writes the cipher spec's IV bytes into the sink.
 */
package app.crypto.stream

import io.buffer.Sink
import io.bytes.writeBytes

class IvHeaderWriter(private val params: CipherParams) : (Sink) -> Unit {
    override fun invoke(sink: Sink) {
        sink.writeBytes(params.cipherSpec.iv)
    }
}
