/*
 * Handles a guess submission in the four-digit guess-number game. The guesses array, the history
 * list, the answer, the adapter and the binding all belong to the activity. History is kept newest
 * first. An incomplete, already-solved or repeated guess ends the handler early. A new guess is
 * scored, put at the top of the list and, if correct, triggers the celebration animation.
 */
package app.widget.listeners

import android.view.View
import android.widget.Toast
import animation2.shakeHorizontally
import animation2.visible
import app.dialog.MaterialDialogBuilder
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import ink.trantor.coneplayer.ui.quickitem.guessnumber.GuessNumberResult
import ink.trantor.coneplayer.widget.guessnumber.GuessNumberActivity

class GuessNumberSubmitListener(private val activity: GuessNumberActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val guesses = activity.guesses
        val results = activity.history
        // -1 marks a digit slot that has not been set. For example, [1,2,-1,4] is incomplete.
        val hasUnset = -1 in guesses
        // Every slot still showing "*" shakes before the early return, so the user can see which
        // digits are missing.
        if (activity.binding.tvNumber1.text == "*") activity.binding.tvNumber1.shakeHorizontally()
        if (activity.binding.tvNumber2.text == "*") activity.binding.tvNumber2.shakeHorizontally()
        if (activity.binding.tvNumber3.text == "*") activity.binding.tvNumber3.shakeHorizontally()
        if (activity.binding.tvNumber4.text == "*") activity.binding.tvNumber4.shakeHorizontally()
        if (hasUnset) return

        // New results are inserted at index 0, so the first entry is the latest guess. If that
        // guess was correct, the game is over and a dialog is shown instead.
        val solvedResult = results.firstOrNull()
        if (solvedResult?.isCorrect == true) {
            MaterialDialogBuilder(activity)
                .setMessage(activity.getString(app.common.resources.R.string.guess_number_correct_congrats))
                .setNeutralButton(activity.getString(app.common.resources.R.string.choose_model_change_title), null)
                .setNegativeButton(
                    activity.getString(app.common.resources.R.string.share_send_diary),
                    GuessNumberDialogClickListener(activity)
                )
                .show()
            return
        }

        // The digits are joined into a string; for example, [1,2,3,4] becomes "1234".
        val currentGuess = guesses.joinToString("")
        // A guess that is already in the history is rejected with a toast and is not scored again.
        if (results.any { it.guessNumber == currentGuess }) {
            Toast.makeText(
                activity,
                activity.getString(app.common.resources.R.string.guess_number_submitted, currentGuess),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val newResult = GuessNumberResult(currentGuess, activity.answer)
        results.add(0, newResult)
        val itemType = ItemType.GUESS_NUMBER_RESULT_ITEM
        // The adapter gets a new list built from the whole history each time, not just the new
        // item.
        activity.adapter.submitListWithCallback(results.map { QuickItem(itemType.dataType, itemType.viewType, it) }, null)

        // The list scrolls to the top immediately and again 300 ms later.
        activity.binding.root.postDelayed(ScrollToTopRunnable(activity), 300)
        activity.binding.resultList.recyclerView.scrollToPosition(0)

        if (newResult.isCorrect) {
            activity.binding.ltCelebrate.setAnimation(app.common.resources.R.raw.celebrate)
            activity.binding.ltCelebrate.visible()
            // A new listener is added on every win, and it hides the view when the animation ends.
            activity.binding.ltCelebrate.addAnimatorListener(CelebrateAnimatorListener(activity))
            activity.binding.ltCelebrate.playAnimation()
        }
    }
}
