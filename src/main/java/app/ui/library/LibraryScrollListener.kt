package app.ui.library

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LibraryScrollListener(private val fragment: MusicLibraryCache) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // onScrolled runs on the main thread, so the value is set directly and each read includes
        // earlier updates; offsets are summed from dy only.
        fragment.settingsViewModel.scrollOffset.value = (fragment.settingsViewModel.scrollOffset.value ?: 0) + dy

        val layoutManager = fragment.playbackRepository.quickRecyclerView.getRecyclerView().layoutManager
        (layoutManager as? LinearLayoutManager)?.apply {
            // Summed dy can drift, so the offset is reset only when the first item is fully
            // visible and flush with the top.
            if (findFirstCompletelyVisibleItemPosition() == 0) {

                val firstVisiblePosition = fragment.playbackRepository.quickRecyclerView.getRecyclerView().getChildAt(0)
                // Back at the very top: reset the stored offset
                if (firstVisiblePosition != null && firstVisiblePosition.top == 0) {
                    fragment.settingsViewModel.scrollOffset.value = 0
                }
            }
        }

    }
}
