package app.album

import android.view.View
import androidx.fragment.app.Fragment
import app.model.BedTimeSetting
import ui.audiolist.BaseAudioListFragment
import app.ui.sleeptimer2.SleepTimerFragment

/**
 * The click handler of two screens' buttons, by kind: 0 is the genre album sheet's confirm button (shuffles its
 * songs), 2 is the sleep timer sheet's start button.
 */
class ClickHandlerTwo(private val owner: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (owner as BaseAudioListFragment).shuffleAll()
            else -> {
                val fragment = owner as SleepTimerFragment
                // The slider holds minutes: 30 starts a timer of 1,800,000 ms.
                fragment.viewModel.setBedTime(BedTimeSetting(fragment.binding.slider.value.toLong() * 60 * 1000))
                fragment.dismiss()
            }
        }
    }
}
