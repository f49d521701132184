/*
 * Handles a click on behalf of one of two screens, chosen by the type code.
 */
package app.album

import android.view.View
import app.ui.sleeptimer2.SleepTimerFragment
import base.BaseFragment
import app.model.BedTimeSetting

class ScrollClickListener(private val owner: BaseFragment, private val type: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {

            // GenreAlbumFragment
            0 -> {
                val fragment = owner as GenreAlbumFragment
                val selectedPos = fragment.adapter.selectedIndex()
                // -1 means nothing is selected, so no scroll happens.
                if (selectedPos != -1) fragment.binding?.selectionList?.recyclerView?.smoothScrollToPosition(selectedPos)
            }

            // 其他,SleepTimerFragment
            else -> {
                val fragment = owner as SleepTimerFragment
                // Slider minutes become milliseconds: 30 gives 1,800,000; any fraction is dropped.
                fragment.viewModel.setBedTime(BedTimeSetting(fragment.binding.slider.value.toLong() * 60 * 1000))
                fragment.dismiss()
            }
        }
    }
}
