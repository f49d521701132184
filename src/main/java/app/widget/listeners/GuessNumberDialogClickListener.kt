package app.widget.listeners

import android.content.DialogInterface
import ink.trantor.coneplayer.widget.guessnumber.GuessNumberActivity

/** The solved dialog's "play again": a new round with a fresh answer. */
class GuessNumberDialogClickListener(private val activity: GuessNumberActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = activity.reset()
}
