package app.player.action

/** A log event as a logging block fills it in: its message ([action]) and the throwable it reports ([target]). */
class ActionBuilder {
    var action: String? = null
    var target: Throwable? = null
}
