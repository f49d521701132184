/*
 * Shows QuickItems in a RecyclerView, diffing list changes through an AsyncListDiffer whose
 * current list backs every position lookup. getItemViewType returns each item's viewType.
 * onCreateViewHolder uses that viewType to find a binding factory and a holder class in
 * ViewTypeRegistry, then builds the holder by reflection. Diff results pass through
 * ListUpdateForwarder, which notifies this adapter and invalidates the attached RecyclerView's
 * decorations. The adapter also supplies section text for a fast scroller.
 */
package app.quickadapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.l4digital.fastscroll.FastScroller

import kotlinx.coroutines.CoroutineScope

import ink.trantor.quickui.quickadapter.QuickViewHolder

open class QuickItemAdapter(
    private val scope: CoroutineScope, private
    val quickItemClickListener: ItemClickListener
) : RecyclerView.Adapter<QuickViewHolder>(), FastScroller.SectionIndexer {
    private fun getItem(position: Int): QuickItem = differ.currentList[position]

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Both registry lookups throw IllegalArgumentException for an unknown viewType, so every
     * viewType an item can carry must be registered before the item is shown.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // 通过 viewType 获取 ViewBinding 工厂并创建 ViewBinding
        val viewBinding = ViewTypeRegistry.bindingFactories[viewType]?.inflate(layoutInflater, parent)
            ?: throw IllegalArgumentException(
                "ViewBinding With: viewType $viewType not registered"
            )
        // 再通过 viewType 获取 ViewHolder 的类
        val realClass = ViewTypeRegistry.holderClasses[viewType] ?: throw IllegalArgumentException(
            "ViewHolder with viewType $viewType not registered"
        )

        // 使用反射创建 ViewHolder 实例
        val constructor = realClass.constructors.find { cons ->
            cons.parameterCount == 3 && arrayOf(
                viewBinding::class.java,
                scope::class.java,
                quickItemClickListener::class.java
            ).mapIndexed { index, clazz ->
                cons.parameterTypes[index].isAssignableFrom(clazz)
            }.all { it }
        }

        // The chosen constructor must take exactly three parameters, each assignable from the
        // runtime class of the binding, the scope and the listener, in that order. If none
        // matches, the null constructor yields null and the same not-registered exception is
        // thrown.
        return constructor?.newInstance(viewBinding, scope, quickItemClickListener) as QuickViewHolder?
            ?: throw IllegalArgumentException(
                "ViewHolder with viewType $viewType not registered"
            )
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun getSectionText(position: Int): String {
        val item = getItem(position)
        return item.data.getSectionText()
    }

    /**
     * getItem, getItemCount and getCurrentItems all read this differ's currentList, so positions
     * always match the last dispatched update.
     */
    private val differ: AsyncListDiffer<QuickItem>

    init {
        // 共享的后台线程池，仅在首次使用时创建 (AsyncDifferConfig.Builder keeps one for all adapters)
        differ = AsyncListDiffer(ListUpdateForwarder(this), AsyncDifferConfig.Builder(ItemDiffCallback()).build())
    }

    /**
     * Set by onAttachedToRecyclerView and stays null until then; ListUpdateForwarder reads it
     * after each notification.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Both checks compare only data. Two items with equal data but a different isSelected, uiMode,
     * highLightWord or extraData therefore produce no change from a diff.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<QuickItem>() {
        override fun areItemsTheSame(oldItem: QuickItem, newItem: QuickItem) =
            oldItem.data == newItem.data

        override fun areContentsTheSame(oldItem: QuickItem, newItem: QuickItem) =
            oldItem.data == newItem.data
    }

    fun getCurrentItems(): List<QuickItem> = differ.currentList

    /**
     * Submitting null first dispatches the removal of every row. The next submit then runs against
     * an empty list and inserts every row, so the whole list is rebound instead of diffed.
     */
    open fun submitList(list: List<QuickItem>) {
        differ.submitList(null, null)
        differ.submitList(list, null)
    }

    /**
     * Diffs against the current list; the callback runs once the new list has been committed.
     */
    open fun submitListWithCallback(list: List<QuickItem>, callback: Runnable?) {
        differ.submitList(list, callback)
    }

    /**
     * Each change is forwarded first, then the attached view's item decorations are invalidated.
     * Before onAttachedToRecyclerView attaches one, only the forwarding happens.
     */
    class ListUpdateForwarder(private val adapter: QuickItemAdapter) : ListUpdateCallback {
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
            adapter.recyclerView?.invalidateItemDecorations()
        }

        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
            adapter.recyclerView?.invalidateItemDecorations()
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyItemRangeRemoved(position, count)
            adapter.recyclerView?.invalidateItemDecorations()
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyItemMoved(fromPosition, toPosition)
            adapter.recyclerView?.invalidateItemDecorations()
        }
    }
}
