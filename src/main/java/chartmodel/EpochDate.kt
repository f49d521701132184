package chartmodel

/** A moment as milliseconds since 1970-01-01 00:00 UTC. */
data class EpochDate(val millis: Long)
