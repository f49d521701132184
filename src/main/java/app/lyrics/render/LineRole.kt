package app.lyrics.render

/**
 * Kind of a parsed lyric line: a metadata tag, a sung line, a background vocal, or the waiting
 * interlude put in front of a long silence.
 */
enum class LineRole {
    ID_TAG,
    CONTENT,
    BG,
    WAITING
}
