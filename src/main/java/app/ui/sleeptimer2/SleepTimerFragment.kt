/*
 * Bottom sheet for picking a sleep timer, with a slider, a value button, a start button and preset
 * chips. Each control gets a listener that reaches back into this fragment's binding and its
 * activity-scoped PlaybackViewModel. The binding is a lateinit set in setupContent, so that call
 * must come before initViews and initData, or their first use of it throws. initData watches the
 * selected duration and locks every control while a timer runs.
 */
package app.ui.sleeptimer2

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import app.album.ClickHandlerTwo
import app.album.ScrollClickListener
import app.settings.handlers.BottomSheetBaseFragment
import app.ui.binding.SleepTimerBinding
import app.viewmodel.PlaybackViewModel
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class SleepTimerFragment : BottomSheetBaseFragment() {
    lateinit var binding: SleepTimerBinding
    /**
     * Shared with the host activity, so the timer state outlives this sheet.
     */
    val viewModel: PlaybackViewModel by activityViewModels()
    override fun getTitle(): String = ArtworkUtils.getStringById(R.string.playback_sleep_timer_title)

    override fun setupContent(container: FrameLayout) {
        val contentView: View = layoutInflater.inflate(R.layout.view_sleep_timer, container, false)
        container.addView(contentView)

        binding = SleepTimerBinding.bind(contentView)
    }

    override fun initViews() {
        // Seeds the label from the slider's current value before any change listener is attached;
        // the value is truncated, so 25.7 shows as 25.
        updateValueButtonText(binding.slider.value.toInt())

        binding.slider.addOnChangeListener(SliderChangeListener(this))

        binding.valueButton.setOnClickListener(ScrollClickListener(this, 1))

        binding.startButton.setOnClickListener(ClickHandlerTwo(this, 2))

        binding.chipGroup.setOnCheckedStateChangeListener(ChipCheckListener(this))
    }

    private fun updateValueButtonText(value: Int) {
        binding.valueButton.text =
            ArtworkUtils.getFormattedString(R.string.playback_slider_time_value_in_minutes, value)
    }

    override fun initData() {
        // A duration above zero counts as a running timer. Zero or below re-enables every control
        // and restores the default title.
        viewModel.selectedDurationMs.observe(viewLifecycleOwner) { durationMs ->
            val isTimerRunning = durationMs > 0
            binding.textSleepTimerTitle.run {
                setText(if (isTimerRunning) R.string.playback_sleep_timer_timer_set_title else R.string.playback_sleep_timer_title)
            }
            binding.chip10.isEnabled = !isTimerRunning
            binding.chip15.isEnabled = !isTimerRunning
            binding.chip20.isEnabled = !isTimerRunning
            binding.chip30.isEnabled = !isTimerRunning
            binding.chip40.isEnabled = !isTimerRunning
            binding.chip60.isEnabled = !isTimerRunning
            binding.slider.isEnabled = !isTimerRunning
            binding.startButton.isEnabled = !isTimerRunning
            binding.valueButton.isEnabled = !isTimerRunning
        }
    }
}
