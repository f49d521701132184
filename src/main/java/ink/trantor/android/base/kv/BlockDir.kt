package ink.trantor.android.base.kv

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ink.trantor.quickui.quickadapter.QuickItemData

@Entity
data class BlockDir(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "dir")
    val dir: String,
    @ColumnInfo(name = "block_time")
    val blockTime: Long
) : QuickItemData {

    /**
     * Case-insensitive substring test; an empty key matches every row.
     */
    override fun isHit(searchKey: String): Boolean {
        return dir.lowercase().contains(searchKey.lowercase())
    }

    /**
     * Identity ignores id, so two rows with the same dir count as one item.
     */
    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        return newItem is BlockDir && newItem.dir == dir
    }

    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        return newItem is BlockDir && newItem.blockTime == blockTime && newItem.dir == dir
    }

    override fun getSectionText(): String = ""
}
