package app.main

import androidx.fragment.app.FragmentManager
import app.ui.library.MusicLibraryCache

class AddFragmentAction() : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        // Any argument that is not a FragmentManager throws ClassCastException.
        val fm = it as FragmentManager
        val fragmentTransaction = androidx.fragment.app.a_2(fm)

        // Added with no tag, so the fragment cannot be found by tag later.
        fragmentTransaction.e(
            R.id.recordHolder,
            MusicLibraryCache(),
            null
        )
        fragmentTransaction.h(true)
    }
}
