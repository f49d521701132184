/*
 * Shows each backup as a row with its name and a radio button that mirrors the entry's selection
 * flag. WebDavItemClickListener later reads that flag from items to find the chosen backup.
 */
package app.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.attr.SelectableEntity
import app.ui.binding.ListItemWebDavBackupBinding
import com.thegrizzlylabs.sardineandroid.DavResource

class ResourceAdapter(
    val items: List<SelectableEntity<DavResource>>
) : RecyclerView.Adapter<ItemViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemWebDavBackupBinding.inflate(inflater, parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // A new handler wrapping this adapter is created on every bind and passed, together with
        // the holder, to the row's click listener.
        val onClick = app.settings.handlers.MultiActionLambda(this, 1)

        holder.binding.apply {
            titleText.text = item.innerEntity.name
            itemLayout.setOnClickListener(app.ui.click.PositionClickListener(1, onClick, holder))
            radioButton.isChecked = item.isSelected
        }
    }

    override fun getItemCount(): Int = items.size
}
