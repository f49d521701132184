package channelcopy

import java.util.concurrent.CancellationException

// Returns the first cause that is not a CancellationException, or the receiver itself
// when the chain ends or loops on itself.
fun Throwable.unwrapCancellation(): Throwable {
    var c: Throwable? = this
    do {
        if (c !is CancellationException) return c ?: this
        // Stops a CancellationException that is its own cause from looping forever.
        if (c == (c as Throwable).cause) return this
        c = c.cause
    } while (true)
}
