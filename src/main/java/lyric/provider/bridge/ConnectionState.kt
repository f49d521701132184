package lyric.provider.bridge

/**
 * State of the link to the Lyricon central service: DISCONNECTED_REMOTE when the central side died
 * after a connection, so its restart broadcast reconnects.
 */
enum class ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTED_REMOTE
}
