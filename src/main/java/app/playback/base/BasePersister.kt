package app.playback.base

/** Base of the service's persisters. */
open class BasePersister
