/*
 * Acts as a predicate that matches any repeater fragment whose audio path equals the wrapped
 * fragment's path under Kotlin ==.
 */
package app.viewmodel

import ink.trantor.coneplayer.ui.personal.settings.repeater.RepeaterFragment

class BuiltinRepeaterFragment(
    private val fragment: RepeaterFragment,
) : (RepeaterFragment) -> Boolean {
    override fun invoke(other: RepeaterFragment): Boolean = other.audioPath == fragment.audioPath
}
