package app.quickadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import ink.trantor.quickui.quickadapter.QuickViewHolder
import viewbinding.ItemViewBinding

/**
 * How QuickItemAdapter builds a row of each viewType: the binding it inflates and the view holder
 * class it makes from that binding. ItemType.registerAdapter() fills both when the app starts.
 */
object ViewTypeRegistry {
    fun interface BindingFactory {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ItemViewBinding
    }

    val bindingFactories = HashMap<Int, BindingFactory>()
    val holderClasses = HashMap<Int, Class<out QuickViewHolder>>()

    fun register(viewType: Int, holderClass: Class<out QuickViewHolder>, factory: BindingFactory) {
        bindingFactories[viewType] = factory
        holderClasses[viewType] = holderClass
    }
}
