/*
 * Base toolbar fragment whose view models are scoped to the host activity, so sibling fragments
 * share them. Its default action dispatches an open-drawer event.
 */
package app.settings.handlers

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.ui.BaseToolbarFragment
import app.ui.ToolbarPostAction
import app.viewmodel.ActionViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.UiEvent

abstract class SharedViewModelFragment : BaseToolbarFragment() {

    val actionViewModel: ActionViewModel by activityViewModels()
    private val sharedViewModel: SettingsViewModel by activityViewModels()

    fun submitDefaultAction() {
        actionViewModel.dispatch(UiEvent.OpenDrawer)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting any click listener makes the root clickable, so taps on empty areas do not fall
        // through to views underneath.
        view.setOnClickListener(NoOpClickListener())
        toolbarBinding?.toolBar?.post(ToolbarPostAction(this, 0))
    }
}
