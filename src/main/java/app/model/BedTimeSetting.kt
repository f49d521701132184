package app.model

/** A sleep-timer request: stop playback after [duration] milliseconds of playing. */
class BedTimeSetting(val duration: Long)
