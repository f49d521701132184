/*
 * Turns a checked preset chip in the sleep timer sheet into a bed-time length in milliseconds on
 * the fragment's view model, then closes the sheet.
 */
package app.ui.sleeptimer2

import app.model.BedTimeSetting
import com.google.android.material.chip.ChipGroup

class ChipCheckListener(private val fragment: SleepTimerFragment) : ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: MutableList<Int>) {
        // Only the first checked id counts. An empty list gives null, which matches no branch, so
        // the sheet closes without setting a time.
        val id: Int? = checkedIds.firstOrNull()
        when (id) {
            // Minutes times 60,000, so the 10 chip sets 600,000 ms.
            fragment.binding.chip10.id -> fragment.viewModel.setBedTime(BedTimeSetting(10 * 60 * 1000L))
            fragment.binding.chip15.id -> fragment.viewModel.setBedTime(BedTimeSetting(15 * 60 * 1000L))
            fragment.binding.chip20.id -> fragment.viewModel.setBedTime(BedTimeSetting(20 * 60 * 1000L))
            fragment.binding.chip30.id -> fragment.viewModel.setBedTime(BedTimeSetting(30 * 60 * 1000L))
            fragment.binding.chip40.id -> fragment.viewModel.setBedTime(BedTimeSetting(40 * 60 * 1000L))
            fragment.binding.chip60.id -> fragment.viewModel.setBedTime(BedTimeSetting(60 * 60 * 1000L))
        }
        fragment.dismiss()
    }
}
