/*
 * Gives subclasses a toolbar that is always shown with fixed icons, and sends the left icon click
 * as UiEvent.EmptyEvent to an ActionViewModel shared across the activity.
 */
package ui.base

import androidx.fragment.app.activityViewModels
import ink.trantor.coneplayer.MyApplication
import app.ui.BaseToolbarFragment
import app.viewmodel.ActionViewModel
import app.viewmodel.UiEvent

abstract class BaseViewModelFragment : BaseToolbarFragment() {

    val viewModel: ActionViewModel by activityViewModels()

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun getRightIcon(): Int {
        return 2131230882
    }

    override fun getLeftIcon(): Int {
        return 2131231289
    }

    override fun onLeftIconClick() {
        viewModel.dispatch(UiEvent.EmptyEvent)
    }

    /**
     * Passes 0 as the default for the status_bar_height lookup.
     */
    override fun getStatusBarHeight(): Int {
        return MyApplication.getInt("status_bar_height", 0)
    }
}
