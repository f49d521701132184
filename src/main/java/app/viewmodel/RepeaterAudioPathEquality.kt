package app.viewmodel

import ink.trantor.coneplayer.ui.personal.settings.repeater.RepeaterFragment

/**
 * Matches repeater fragments that share this fragment's audio path.
 */
class RepeaterAudioPathEquality(
    private val fragment: RepeaterFragment,
) : (RepeaterFragment) -> Boolean {
    /**
     * Only audio paths are compared, so fragments that differ otherwise but share a path match.
     */
    override fun invoke(other: RepeaterFragment): Boolean = other.audioPath == fragment.audioPath
}
