/*
 * Base type for lyric lines, each carrying a role and supplying its shown text.
 */
package app.lyrics.render

/**
 * 歌词行基类。
 */
abstract class LyricLine(val type: LineRole) {
    abstract fun displayText(): String
}
