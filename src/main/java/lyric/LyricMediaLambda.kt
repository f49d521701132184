/*
 * Adapts two callbacks to one function type, selected by `kind`. Kind 0 clears a LyricFragment's
 * lyric view whenever a media item is passed, ignoring the item itself. Any other kind lists an
 * album's track comments from the Audio table.
 */
package lyric

import androidx.media3.common.MediaItem
import androidx.sqlite.SQLiteConnection

// Shared function object; `kind` selects which callback it stands for.
class LyricMediaLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as LyricFragment
                val item = value as MediaItem
                val binding = fragment.binding
                binding.lyricView.reset()
                Unit
            }

            else -> {
                val albumName = target as String
                val connection = value as SQLiteConnection
                // Each row reads as 《title》:comment, and DISTINCT collapses repeated pairs. An
                // album with no non-empty comment yields an empty list.
                val statement = connection.prepare(
                    """
    SELECT DISTINCT '《' || title || '》' || ':' || comment 
    FROM Audio
    WHERE album = ?
      AND comment != ''
      AND comment IS NOT NULL
    """
                )
                try {
                    statement.bindText(1, albumName)
                    val items = ArrayList<String>()
                    while (statement.step()) {
                        items.add(statement.getText(0))
                    }
                    items
                } finally {
                    // Closes the statement even when binding or stepping throws.
                    statement.close()
                }
            }
        }
    }
}
