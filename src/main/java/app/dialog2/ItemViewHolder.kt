/*
 * Holds an inflated backup-row binding so that ResourceAdapter can reach the row's views.
 */
package app.dialog2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemWebDavBackupBinding

class ItemViewHolder(
    val binding: ListItemWebDavBackupBinding
) : RecyclerView.ViewHolder(binding.root)
