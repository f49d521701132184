/*
 * Builds a ListItemPinedFavBinding by passing the inflater, parent and attach flag straight to its
 * inflate method, adding no checks of its own.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ListItemPinedFavBinding

object PinedFavBindingInflater4 : (LayoutInflater, ViewGroup?, Boolean) -> ListItemPinedFavBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ListItemPinedFavBinding {
        return ListItemPinedFavBinding.inflate(inflater, parent, attachToParent)
    }
}
