package app.quickadapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.b_2
import androidx.recyclerview.widget.c_2
import androidx.recyclerview.widget.p_2
import androidx.recyclerview.widget.u_2

import com.l4digital.fastscroll.a_2.f_2

import coroutine.CoroutineScope

import ink.trantor.quickui.quickadapter.QuickViewHolder

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class QuickItemAdapter(
    private val scope: CoroutineScope, private
    val quickItemClickListener: ItemClickListener
) : RecyclerView.e_2<QuickViewHolder>(), f_2 {
    /**
     * Positions outside the current list throw.
     */
    private fun getItem(position: Int): QuickItem = differ.f[position]

    override fun g(holder: QuickViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun h(parent: ViewGroup, viewType: Int): QuickViewHolder {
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

        // Only a constructor with exactly three parameters that accept the binding, scope and
        // listener in that order, checked against their runtime classes, is used. If none matches,
        // the same not-registered error is thrown even though the viewType is registered.
        return constructor?.newInstance(viewBinding, scope, quickItemClickListener) as QuickViewHolder?
            ?: throw IllegalArgumentException(
                "ViewHolder with viewType $viewType not registered"
            )
    }

    override fun b(): Int = differ.f.size

    override fun d(position: Int): Int = getItem(position).viewType

    override fun a(position: Int): String {
        val item = getItem(position)
        return item.data.getSectionText()
    }

    private val differ: c_2<QuickItem>

    init {
        // 共享的后台线程池，仅在首次使用时创建
        synchronized(b_2.a_2.a) {
            if (b_2.a_2.b == null) {
                b_2.a_2.b = Executors.newFixedThreadPool(2)
            }
        }
        val executor: ExecutorService = b_2.a_2.b
        differ = c_2(ListUpdateForwarder(this), b_2(executor, ItemDiffCallback()))
    }

    private var recyclerView: RecyclerView? = null

    override fun f(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Both checks compare only data, so changes to uiMode, isSelected, highLightWord, extraData or
     * isDirty alone count as no difference.
     */
    class ItemDiffCallback : p_2.e_2<QuickItem>() {
        override fun a(oldItem: QuickItem, newItem: QuickItem) =
            oldItem.data == newItem.data

        override fun b(oldItem: QuickItem, newItem: QuickItem) =
            oldItem.data == newItem.data
    }

    fun getCurrentItems(): List<QuickItem> = differ.f

    open fun submitList(list: List<QuickItem>) {
        // Every call submits null before the list. submitListWithCallback skips that step.
        differ.b(null, null)
        differ.b(list, null)
    }

    open fun submitListWithCallback(list: List<QuickItem>, callback: Runnable?) {
        differ.b(list, callback)
    }

    /**
     * Each change is forwarded first, then P() is called on the attached view. Before f attaches
     * one, only the forwarding happens.
     */
    class ListUpdateForwarder(private val adapter: QuickItemAdapter) : u_2 {
        override fun c(position: Int, count: Int) {
            adapter.a.d(position, count)
            adapter.recyclerView?.P()
        }

        override fun a(position: Int, count: Int) {
            adapter.a.e(position, count)
            adapter.recyclerView?.P()
        }

        override fun b(position: Int, count: Int) {
            adapter.a.f(position, count)
            adapter.recyclerView?.P()
        }

        override fun d(fromPosition: Int, toPosition: Int) {
            adapter.a.c(fromPosition, toPosition)
            adapter.recyclerView?.P()
        }
    }
}
