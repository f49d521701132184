package app.logging.logcat

// Produces the message text; a failure while producing it is reported in the text instead
fun (() -> Any?).safeInvoke(): String {
    // Catches Exception only, so an Error thrown by the lambda still propagates.
    return try {
        this().toString()
    } catch (exception: Exception) {
        "Log message invocation failed: $exception"
    }
}

// The same, in the form that takes the lambda as its argument
@JvmName("safeInvokeOf") fun safeInvoke(block: () -> Any?): String = block.safeInvoke()
