/*
 * Routes a view click by integer code: 0 forwards to the toolbar fragment's right-icon handler,
 * and any other code re-requests the AI story after switching the visible groups to loading.
 */
package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import app.ai.AudioStoryFragment
import animation2.hide
import animation2.show

class ActionClickListener2(
    private val target: Fragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> (target as BaseToolbarFragment).onRightIconClick()
            else -> handleRegenerate(target as AudioStoryFragment)
        }
    }

    private fun handleRegenerate(fragment: AudioStoryFragment) {
        // When artist or title is blank, nothing happens and the groups keep their current
        // visibility.
        if (fragment.artist.isNotBlank() && fragment.title.isNotBlank()) {
            fragment.binding.loadingGroup.show()
            fragment.binding.aiAnswerGroup.hide()
            fragment.binding.aiStoryGroup.hide()
            fragment.requestAiStory(fragment.artist, fragment.title, fragment.album, fragment.storyText)
        }
    }
}
