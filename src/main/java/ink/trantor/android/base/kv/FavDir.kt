package ink.trantor.android.base.kv

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ink.trantor.quickui.quickadapter.QuickItemData

@Entity
data class FavDir(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "dir")
    val dir: String,
    @ColumnInfo(name = "fav_time")
    val favTime: Long
) : QuickItemData {

    override fun isHit(searchKey: String): Boolean {
        return dir.lowercase().contains(searchKey.lowercase())
    }

    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        return newItem is FavDir && newItem.dir == dir
    }

    /**
     * Rows with the same dir but different favTime are the same item with changed contents.
     */
    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        return newItem is FavDir && newItem.favTime == favTime && newItem.dir == dir
    }

    override fun getSectionText(): String = ""
}
