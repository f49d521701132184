package ink.trantor.coneplayer.widget.guessnumber

import android.content.ComponentName
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import ink.trantor.coneplayer.widget.blur.BlurActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GuessNumberActivityTest {
    @Test
    fun guessesAreScoredOnThePadUntilTheNumberIsFoundThenANewRoundStarts() {
        val controller = Robolectric.buildActivity(GuessNumberActivity::class.java).setup()
        val activity = controller.get()
        val b = activity.binding
        try {
            // No screen opens the game or the blur tool: the system starts them by an explicit intent.
            listOf(GuessNumberActivity::class.java, BlurActivity::class.java).forEach {
                assertTrue(activity.packageManager.getActivityInfo(ComponentName(activity, it), 0).exported)
            }
            activity.answer = "1234"
            val slots = { listOf(b.slotOneText, b.slotTwoText, b.slotThreeText, b.slotFourText).joinToString("") { it.text } }
            // The pad: 2, 1, 4, 3 fill the slots in turn; the delete key empties the last one.
            listOf(b.resetCard, b.deleteCard, b.hintCard, b.actionCard, b.playlistCard).forEach { it.performClick() }
            assertEquals("214*", slots())
            b.submitCard.performClick()
            assertTrue(activity.history.isEmpty())
            b.actionCard.performClick()
            b.submitCard.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("0🐥  4🐷", activity.history.single().match)
            assertEquals(1, b.resultList.adapter!!.itemCount)
            // A tapped slot takes the next digit; the digit leaves the slot that showed it before.
            b.slotOneCard.performClick()
            listOf(b.deleteCard, b.resetCard, b.actionCard, b.hintCard).forEach { it.performClick() }
            assertEquals("1234", slots())
            b.submitCard.performClick()
            assertTrue(activity.history.first().isCorrect)
            assertEquals(View.VISIBLE, b.ltCelebrate.visibility)
            // Submitting after the win offers a new round.
            b.submitCard.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.history.isEmpty())
            assertEquals("****", slots())
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
