/*
 * Shows one guess-number attempt as two texts. One is the guessed digits, with a party emoji
 * appended when the guess equals the answer. The other is the match summary computed by
 * GuessNumberResult.
 */
package ink.trantor.coneplayer.ui.quickitem.guessnumber

import kotlinx.coroutines.CoroutineScope
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ListItemGuessResultBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder

class GuessNumberListItemHolder(
    private val listItemGuessResultBinding: ListItemGuessResultBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(listItemGuessResultBinding, scope, callback) {

    override fun bind(item: QuickItem) {
        // Data that is not a GuessNumberResult returns early and leaves the views unchanged.
        val data = item.data as? GuessNumberResult ?: return
        listItemGuessResultBinding.guessText.text =
            if (data.isCorrect) {
                "${data.guessNumber} 🎉"
            } else {
                data.guessNumber
            }
        listItemGuessResultBinding.matchText.text = data.match
    }
}
