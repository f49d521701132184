package app.ui.library

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LibraryScrollListener(private val fragment: MusicLibraryCache) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // postValue applies on the main thread later, so the value read here may not yet include
        // earlier posts; offsets are summed from dy only.
        fragment.settingsViewModel.scrollOffset.postValue((fragment.settingsViewModel.scrollOffset.value ?: 0) + dy)

        val layoutManager = fragment.playbackRepository.quickRecyclerView.getRecyclerView().layoutManager
        (layoutManager as? LinearLayoutManager)?.apply {
            // Summed dy can drift, so the offset is reset only when the first item is fully
            // visible and flush with the top.
            if (findFirstCompletelyVisibleItemPosition() == 0) {

                val firstVisiblePosition = fragment.playbackRepository.quickRecyclerView.getRecyclerView().getChildAt(0)
                // Back at the very top: reset the stored offset
                if (firstVisiblePosition != null && firstVisiblePosition.top == 0) {
                    fragment.settingsViewModel.scrollOffset.postValue(0)
                }
            }
        }

    }
}
