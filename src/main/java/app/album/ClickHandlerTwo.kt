package app.album

import android.view.View
import androidx.fragment.app.Fragment
import app.model.BedTimeSetting
import app.ui.sleeptimer2.SleepTimerFragment

/**
 * kind 2: the sleep timer sheet's start button starts the timer with the slider's minutes and
 * closes the sheet.
 */
class ClickHandlerTwo(private val owner: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                val fragment = owner as SleepTimerFragment
                fragment.viewModel.setBedTime(BedTimeSetting(fragment.binding.slider.value.toLong() * 60 * 1000))
                fragment.dismiss()
            }
        }
    }
}
