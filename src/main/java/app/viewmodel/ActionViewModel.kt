/*
 * Shares UI state between screens and relays one-off events; dispatch emits inside viewModelScope,
 * so non-suspending callers can send them.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.graphics.Insets
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ActionViewModel : ViewModel() {
    /**
     * Events sent while nothing collects are dropped, as there is no replay; up to five more wait
     * for slow collectors before emit suspends.
     */
    val actions = MutableSharedFlow<UiEvent>(extraBufferCapacity = 5)
    val dialogState = MutableLiveData<Insets>()
    /** Scroll offset of the library home list, summed from its scroll deltas. */
    val scrollOffset = MutableLiveData(0)
    val selectedTab = MutableLiveData(0)

    fun dispatch(action: UiEvent) {
        viewModelScope.launch {
            actions.emit(action)
        }
    }
}
