/*
 * Bottom sheet that shows a vertical list of menu rows built from `items`. onCreateView inflates
 * the layout and stores the binding, which initViews then uses to attach a LinearLayoutManager and
 * a MenuAdapter, so initViews must run after view creation. Clicks reach the caller through a
 * BindingCallback of kind 0, which calls onItemClick and dismisses the sheet when
 * dismissOnItemClick is true. Callers set items and the click fields before the views are
 * initialised, since the adapter receives the list at that point.
 */
package app.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation2.hide
import animation2.resolveThemeColor
import animation2.show
import ink.trantor.coneplayer.R
import ui.binding.CoordinatorRecyclerBinding
import ui.binding.ImageTextBinding

open class MenuBottomSheetFragment :
    BaseBottomSheetFragment() {
    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CoordinatorRecyclerBinding

    /**
     * The adapter captures this list in initViews, so assigning a new list afterwards does not
     * change the rows already shown.
     */
    var items: List<MenuItem> = emptyList()
    var onItemClick: ((MenuItem) -> Unit)? = null
    /**
     * When true, the sheet closes right after onItemClick runs.
     */
    var dismissOnItemClick = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater
            .inflate(
                R.layout.fragment_menu_bottom_sheet,
                container,
                false,
            ).let(CoordinatorRecyclerBinding::bind)
            .also { binding = it }
            .root

    override fun initViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter =
            MenuAdapter(
                items = items,
                itemClickListener =
                    BindingCallback(
                        owner = this,
                        kind = 0,
                    ),
            )
    }

    override fun initData() = Unit

    /**
     * One row: `id` identifies the entry, `icon` is an optional drawable resource, and null colors
     * fall back to the theme as resolved in onBindViewHolder.
     */
    data class MenuItem(
        @IdRes val id: Int,
        val title: String,
        @DrawableRes val icon: Int? = null,
        val iconTintColor: Int? = null,
        val titleColor: Int? = null,
    )

    internal inner class MenuAdapter(
        val items: List<MenuItem>,
        val itemClickListener: BindingCallback,
    ) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {
        inner class MenuViewHolder(
            itemView: ConstraintLayout,
        ) : RecyclerView.ViewHolder(itemView) {
            val binding =
                ImageTextBinding
                    .bind(itemView)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): MenuViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val itemView =
                inflater.inflate(
                    R.layout.item_image_text,
                    parent,
                    false,
                )
            val binding =
                ImageTextBinding
                    .bind(itemView)
            return MenuViewHolder(
                itemView = binding.root,
            )
        }

        override fun onBindViewHolder(
            holder: MenuViewHolder,
            position: Int,
        ) {
            val item = items[position]
            val context = holder.itemView.context
            // The title color falls back to the theme's colorOnSurface when the item sets none.
            val color =
                item.titleColor
                    ?: resolveThemeColor(
                        context = context,
                        attrResId = R.attr.colorOnSurface,
                    )
            val binding = holder.binding

            val text = binding.text
            val icon = binding.image

            text.setText(item.title)
            text.setTextColor(color)

            val drawable = item.icon
            if (drawable != null) {
                icon.setImageResource(drawable)
                // The icon tint falls back to the title color. An item with only titleColor set
                // gets an icon of that same color, and with neither set both use colorOnSurface.
                icon.imageTintList =
                    ColorStateList.valueOf(
                        item.iconTintColor ?: color,
                    )
                icon.show()
            } else {
                // Rows without an icon hide the image view, so a recycled holder never keeps a
                // previous item's icon.
                icon.hide()
            }

            // The listener is replaced on every bind because holders are reused for different
            // positions.
            holder.itemView.setOnClickListener(
                ActionInvokeListener(this, item),
            )
        }

        override fun getItemCount() = items.size
    }
}
