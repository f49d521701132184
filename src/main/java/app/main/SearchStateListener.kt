/*
 * Once the search view reaches SHOWN, posts SearchFocusRunnable on the root view after a delay;
 * other transition states are ignored.
 */
package app.main

import com.google.android.material.search.SearchView

class SearchStateListener(private val fragment: MainFragment2) : SearchView.TransitionListener {
    override fun onStateChanged(
        searchView: SearchView,
        previousState: SearchView.TransitionState,
        newState: SearchView.TransitionState
    ) {
        when (newState) {
            SearchView.TransitionState.SHOWN -> {
                val binding = fragment.binding2
                // 0x12c is 300 ms; each SHOWN posts a new runnable.
                binding.root.postDelayed(SearchFocusRunnable(fragment), 0x12c)
            }
            else -> {}
        }
    }
}
