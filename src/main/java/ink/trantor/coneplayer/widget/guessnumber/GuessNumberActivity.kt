/*
 * Runs a four-digit guessing game screen: a random answer of distinct digits is drawn, the player
 * fills four slots through digit and control cards, and guess results are held in a history list
 * shown in a RecyclerView. The guesses list and currentSlot are the shared state. Listeners are
 * handed the activity and call back into it. onDigitPressed and reset each end with updateViews,
 * so the slot cards always redraw from that state. Pressing back asks for confirmation in a dialog
 * before exiting.
 */
package ink.trantor.coneplayer.widget.guessnumber

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import animation2.dpToPxInt
import base.BaseActivity
import app.ui.binding.ActivityGuessNumberBinding
import app.settings.handlers.AppearanceClickHandler2
import ink.trantor.coneplayer.R
import app.widget.listeners.ActionClickListener
import listeners.DeleteClickListener
import listeners.ExitClickListener
import app.widget.listeners.GuessNumberSubmitListener
import listeners.HintClickListener
import listeners.HistoryClickListener
import listeners.KeyClickListener
import listeners.ResetClickListener
import listeners.RestartClickListener
import listeners.ShareClickListener
import listeners.ShowClickListener
import listeners.SlotOneClickListener
import listeners.SlotThreeClickListener
import listeners.SlotTwoClickListener
import listeners.ToggleClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ink.trantor.coneplayer.ui.quickitem.guessnumber.GuessNumberResult
import playlist.PlaylistClickListener
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItemAdapter

class GuessNumberActivity : BaseActivity() {
    /**
     * Assigned in onCreate; updateViews and onDigitPressed read it, so neither may run before the
     * layout is inflated.
     */
    lateinit var binding: ActivityGuessNumberBinding
    @JvmField
    var currentSlot = 1
    /**
     * Digit per slot at index slot minus one; -1 marks an empty slot, which updateViews shows as
     * "*".
     */
    val guesses = mutableListOf(-1, -1, -1, -1)
    /**
     * Drawn when the activity is constructed and redrawn by reset; a leading zero is possible,
     * e.g. "0537", because 0 is in the shuffled range.
     */
    var answer: String = generateAnswer()
    /**
     * Past guess results; reset clears this together with the adapter's list.
     */
    val history = ArrayList<GuessNumberResult>()
    val adapter = QuickItemAdapter(lifecycleScope, ItemListener())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuessNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(SystemBarStyle.auto(0, 0))
        binding.recyclerWrapper.adapter = adapter
        binding.recyclerWrapper.layoutManager = LinearLayoutManager(this)
        binding.recyclerWrapper.recyclerView.setFastScrollEnabled(false)
        // Draws the starting state before any listener exists: all four slots show "*" and slot 1
        // is outlined.
        updateViews()
        binding.slotOneCard.setOnClickListener(SlotOneClickListener(this))
        binding.slotTwoCard.setOnClickListener(SlotTwoClickListener(this))
        binding.slotThreeCard.setOnClickListener(SlotThreeClickListener(this))
        binding.slotFourCard.setOnClickListener(AppearanceClickHandler2(this, 1))
        binding.deleteCard.setOnClickListener(DeleteClickListener(this))
        binding.resetCard.setOnClickListener(ResetClickListener(this))
        binding.actionCard.setOnClickListener(ActionClickListener(this, 0))
        binding.hintCard.setOnClickListener(HintClickListener(this))
        binding.keyCard.setOnClickListener(KeyClickListener(this, 0))
        binding.historyCard.setOnClickListener(HistoryClickListener(this))
        binding.showCard.setOnClickListener(ShowClickListener(this))
        binding.toggleCard.setOnClickListener(ToggleClickListener(this, 0))
        binding.restartCard.setOnClickListener(RestartClickListener(this))
        binding.shareCard.setOnClickListener(ShareClickListener(this))
        binding.submitCard.setOnClickListener(GuessNumberSubmitListener(this))
        binding.playlistCard.setOnClickListener(PlaylistClickListener(this, 1))
        // Replaces the default back action. Cancel has a null listener and only dismisses the
        // dialog, while OK passes control to ExitClickListener.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                MaterialAlertDialogBuilder(this@GuessNumberActivity).apply {
                    setTitle(getString(R.string.really_quit))
                    setNegativeButton(getString(R.string.cancel), null)
                    setPositiveButton(getString(R.string.ok), ExitClickListener(this@GuessNumberActivity))
                }.show()
            }
        })
    }

    companion object {
        const val INITIAL = 0

        // Four distinct digits in random order
        fun generateAnswer(): String {
            // Taking four from a permutation of 0..9 rules out repeats; e.g. a shuffle starting 7,
            // 0, 3, 9 yields "7039".
            return (0..9).toList().shuffled().take(4).joinToString("")
        }
    }

    class ItemListener : ItemClickListener

    /**
     * Each slot shows its digit or "*" for -1, and only the card matching currentSlot is selected
     * and gets a 2dp stroke, the rest 0. Example: guesses [4, -1, -1, -1] with currentSlot 2 shows
     * 4 * * * with card two outlined.
     */
    fun updateViews() {
        binding.slotOneText.text = if (guesses[0] == -1) "*" else guesses[0].toString()
        binding.slotTwoText.text = if (guesses[1] == -1) "*" else guesses[1].toString()
        binding.slotThreeText.text = if (guesses[2] == -1) "*" else guesses[2].toString()
        binding.slotFourText.text = if (guesses[3] == -1) "*" else guesses[3].toString()

        binding.slotOneCard.isSelected = currentSlot == 1
        binding.slotTwoCard.isSelected = currentSlot == 2
        binding.slotThreeCard.isSelected = currentSlot == 3
        binding.slotFourCard.isSelected = currentSlot == 4

        if (binding.slotOneCard.isSelected) {
            binding.slotOneCard.strokeWidth = 2.dpToPxInt(resources)
        } else {
            binding.slotOneCard.strokeWidth = 0
        }
        if (binding.slotTwoCard.isSelected) {
            binding.slotTwoCard.strokeWidth = 2.dpToPxInt(resources)
        } else {
            binding.slotTwoCard.strokeWidth = 0
        }
        if (binding.slotThreeCard.isSelected) {
            binding.slotThreeCard.strokeWidth = 2.dpToPxInt(resources)
        } else {
            binding.slotThreeCard.strokeWidth = 0
        }
        if (binding.slotFourCard.isSelected) {
            binding.slotFourCard.strokeWidth = 2.dpToPxInt(resources)
        } else {
            binding.slotFourCard.strokeWidth = 0
        }
    }

    // Clears any slot already showing this digit, then writes it into the current slot
    fun onDigitPressed(digit: Int) {
        guesses.contains(digit)
        // Matching reads the rendered slot text, which updateViews keeps in step with guesses.
        // Example: slot 4 shows 7 and the player presses 7 while on slot 2; guesses[3] becomes -1,
        // guesses[1] becomes 7 and the cursor moves to slot 3.
        if(binding.slotOneText.text == digit.toString()) {
            binding.slotOneText.text == "*"
            guesses[0] = -1
        }
        if(binding.slotTwoText.text == digit.toString()) {
            binding.slotTwoText.text == "*"
            guesses[1] = -1
        }
        if(binding.slotThreeText.text == digit.toString()) {
            binding.slotThreeText.text == "*"
            guesses[2] = -1
        }
        if(binding.slotFourText.text == digit.toString()) {
            binding.slotFourText.text == "*"
            guesses[3] = -1
        }
        // currentSlot is one-based, so subtracting one gives the list index.
        guesses[currentSlot - 1] = digit
        currentSlot++
        if (currentSlot > 4) {
            // After the fourth slot the cursor wraps back to slot 1, so further digits overwrite
            // from the start.
            currentSlot = 1
        }
        updateViews()
    }

    /**
     * Starts a new round: a fresh answer, an emptied history and list, all slots cleared, the
     * cursor back on slot 1, then a redraw.
     */
    fun reset() {
        answer = generateAnswer()
        history.clear()
        adapter.submitListWithCallback(emptyList(), null)
        guesses.fill(-1)
        currentSlot = 1
        updateViews()
    }
}
