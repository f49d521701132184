package ai.service

/**
 * Busy flag of the favourites analysis: false while a request is running.
 */
object AiRequestState {
    @Volatile
    var isIdle: Boolean = true
}
