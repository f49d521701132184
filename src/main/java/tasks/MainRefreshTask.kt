package tasks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ActionViewModel
import app.viewmodel.UiEvent

/**
 * Posted by the main page when the quick-action flags change: the home list, whose recent section
 * reads those flags, is asked to reload through the activity's shared UI event stream.
 */
class MainRefreshTask(private val fragment: Fragment) : Runnable {
    override fun run() {
        ViewModelProvider(fragment.requireActivity())[ActionViewModel::class.java].dispatch(UiEvent.MusicLibRefresh(false))
    }
}
