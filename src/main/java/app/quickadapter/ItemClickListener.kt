/*
 * Declares the callbacks for item clicks, long clicks, selection, child clicks and payload
 * changes. Every method has an empty default body, so an implementer overrides only the events it
 * needs.
 */
package app.quickadapter

import android.os.Bundle

import viewbinding.ItemViewBinding

interface ItemClickListener {
    // 基础点击事件
    fun onItemClick(item: QuickItem, viewBinding: ItemViewBinding) {}

    /**
     * Unlike onItemClick, this takes the viewType first and the item last.
     */
    fun onItemLongClick(viewType: Int, viewBinding: ItemViewBinding,  item: QuickItem) {}

    fun onItemSelected(pos: Int, item: QuickItem, viewBinding: ItemViewBinding, isSelected: Boolean) {}

    // 子控件点击
    fun onItemChildClick(viewType: Int, viewBinding: ItemViewBinding, item: QuickItem) {}

    // 使用 Bundle 传递额外数据
    fun onItemPayloadChanged(
        item: QuickItem,
        payloadType: Int,
        viewBinding: ItemViewBinding,
        payload: Bundle?
    ) {
    }
}
