package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.engine.KoinEngine
import app.engine.createKoinEngine
import app.insets.InsetsCompat
import net.jalvovia.CoroutineBuilders

class ActionViewModel : ViewModel() {
    val actions: KoinEngine = createKoinEngine(5)
    val dialogState = MutableLiveData<InsetsCompat>()
    /**
     * Starting at 0 gives observers a value as soon as they subscribe.
     */
    val selectedTab = MutableLiveData(0)

    fun dispatch(action: UiEvent) {
        // Emitting inside viewModelScope ties the emit to this ViewModel's lifetime.
        CoroutineBuilders.launch(viewModelScope) {
            actions.emit(action)
        }
    }
}
