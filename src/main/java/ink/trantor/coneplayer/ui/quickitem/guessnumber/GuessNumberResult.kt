/*
 * Holds one guess and the hidden answer, and recomputes correctness and the match summary on each
 * read instead of storing them. In the quick adapter it never matches a search and has an empty
 * section text.
 */
package ink.trantor.coneplayer.ui.quickitem.guessnumber

import ink.trantor.quickui.quickadapter.QuickItemData

data class GuessNumberResult(
    val guessNumber: String,
    private val trueNumber: String
) : QuickItemData {
    val isCorrect: Boolean get() = guessNumber == trueNumber

    override fun isStateless(): Boolean = super.isStateless()
    val match: String
        get() = calculateMatch(guessNumber, trueNumber)

    /**
     * Counts same-position matches first, then pairs the leftover wrong-position characters one
     * for one. For guess 1234 against answer 1325 this gives 1 green and 2 yellow (2 and 3).
     * Characters past the shorter string's length are ignored.
     */
    private fun calculateMatch(guessNumber: String, trueNumber: String): String {
        val minLength = minOf(guessNumber.length, trueNumber.length)
        var greenCount = 0
        val mismatchedGuessChars = mutableListOf<Char>()
        val mismatchedTrueChars = mutableListOf<Char>()
        for (i in 0 until minLength) {
            if (guessNumber[i] == trueNumber[i]) {
                greenCount++
            } else {
                mismatchedGuessChars.add(guessNumber[i])
                mismatchedTrueChars.add(trueNumber[i])
            }
        }
        var yellowCount = 0
        val remainingTrueChars = mismatchedTrueChars.toMutableList()
        for (char in mismatchedGuessChars) {
            // Removing the matched character stops one answer digit from counting twice when the
            // guess repeats that digit.
            if (remainingTrueChars.contains(char)) {
                yellowCount++
                remainingTrueChars.remove(char)
            }
        }
        return "$greenCount🐥  $yellowCount🐷"
    }

    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        return (newItem as? GuessNumberResult)?.let {
            it.guessNumber == guessNumber &&
                    it.trueNumber == trueNumber
        } ?: false
    }

    override fun isHit(searchKey: String): Boolean = false

    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        return (newItem as? GuessNumberResult)?.let {
            it.guessNumber == guessNumber &&
                    it.trueNumber == trueNumber
        } ?: false
    }

    override fun getSectionText(): String {
        return ""
    }

}
