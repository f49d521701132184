package viewbinding

import androidx.viewbinding.ViewBinding

/**
 * The binding of a list row or a screen: its root view and the views it looks up. QuickItemAdapter
 * creates one per row and hands it to the row's view holder and to ItemClickListener.
 */
interface ItemViewBinding : ViewBinding
