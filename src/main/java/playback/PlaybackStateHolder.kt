package playback

/**
 * Wraps one state value for LiveData. [consumed] lets a one-shot reader, such as the playback
 * restore, take it once while other observers still read [state].
 */
class PlaybackStateHolder<T>(val state: T) {
    var consumed = false
}
