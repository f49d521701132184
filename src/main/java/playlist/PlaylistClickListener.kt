package playlist

import android.view.View
import ink.trantor.coneplayer.widget.guessnumber.GuessNumberActivity

/**
 * kind 1: the number-guessing game's delete key: steps back to the slot before the current one
 * (slot 1 wraps to 4, as onDigitPressed wraps forward) and empties it.
 */
class PlaylistClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            else -> with(target as GuessNumberActivity) {
                currentSlot = if (currentSlot == 1) 4 else currentSlot - 1
                guesses[currentSlot - 1] = -1
                updateViews()
            }
        }
    }
}
