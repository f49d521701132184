/*
 * Adapts the game's buttons to GuessNumberActivity. Three listeners choose slot 1, 2 or 3 by
 * setting currentSlot and redrawing. Each of the others passes one fixed digit to onDigitPressed,
 * and the dialog listener finishes the activity. The listeners keep only the activity reference.
 */
package listeners

import android.content.DialogInterface
import android.view.View
import ink.trantor.coneplayer.widget.guessnumber.GuessNumberActivity

/*
 * The number-guessing game's keys (GuessNumberActivity): a slot card selects its slot, a digit key
 * writes its digit into the current slot (the pad reads 1-9 then 0; key 3 is
 * app.widget.listeners.ActionClickListener kind 0), and the quit dialog's OK closes the game.
 */

class SlotOneClickListener(private val activity: GuessNumberActivity) : View.OnClickListener {
    /**
     * Slots count from 1; currentSlot - 1 indexes guesses, as playlist.PlaylistClickListener
     * shows.
     */
    override fun onClick(v: View) = activity.selectSlot(1)
}

class SlotTwoClickListener(private val activity: GuessNumberActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.selectSlot(2)
}

class SlotThreeClickListener(private val activity: GuessNumberActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.selectSlot(3)
}

/**
 * Setting currentSlot alone changes no view; updateViews carries the new slot to the screen.
 */
private fun GuessNumberActivity.selectSlot(slot: Int) {
    currentSlot = slot
    updateViews()
}

class DeleteClickListener(private val activity: GuessNumberActivity) : View.OnClickListener {
    /**
     * Passes digit 1, the pad's first key, which goes into the current slot.
     */
    override fun onClick(v: View) = activity.onDigitPressed(1)
}

class ResetClickListener(private val activity: GuessNumberActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.onDigitPressed(2)
}

class HintClickListener(private val activity: GuessNumberActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.onDigitPressed(4)
}

/** Only kind 0, the digit 5, is constructed. */
class KeyClickListener(private val activity: GuessNumberActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = activity.onDigitPressed(5)
}

class HistoryClickListener(private val activity: GuessNumberActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.onDigitPressed(6)
}

class ShowClickListener(private val activity: GuessNumberActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.onDigitPressed(7)
}

/** Only kind 0, the digit 8, is constructed. */
class ToggleClickListener(private val activity: GuessNumberActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = activity.onDigitPressed(8)
}

class RestartClickListener(private val activity: GuessNumberActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.onDigitPressed(9)
}

class ShareClickListener(private val activity: GuessNumberActivity) : View.OnClickListener {
    /**
     * Passes 0, the pad's last key, after 9.
     */
    override fun onClick(v: View) = activity.onDigitPressed(0)
}

class ExitClickListener(private val activity: GuessNumberActivity) : DialogInterface.OnClickListener {
    /**
     * The which argument is ignored, so any dialog button wired to this listener closes the game.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = activity.finish()
}
