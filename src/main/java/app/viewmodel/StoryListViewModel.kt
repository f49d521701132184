/*
 * Keeps the current list of sort menu items as observable LiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sort.SortMenuItem

class StoryListViewModel : ViewModel() {
    val stories = MutableLiveData<List<SortMenuItem>>()
}
