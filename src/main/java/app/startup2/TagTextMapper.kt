/*
 * Kind 0 takes a Boolean and returns Unit. Any other kind maps a TagEntity to its tag text with
 * leading and trailing whitespace removed.
 */
package app.startup2

import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.ui.quickitem.tag.TagEntity

class TagTextMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {

        return when (kind) {
            0 -> { // boolean callback without effect
                val enabled = p1 as Boolean
                val shouldHighlight = MainActivity.splashDone
                Unit
            }

            else -> { // tag text transform
                val tagEntity = p1 as TagEntity
                // Example: "  rock " becomes "rock", and a tag made only of spaces becomes an
                // empty string.
                val name = tagEntity.tag.trim()
                name
            }
        }
    }
}
