package ink.trantor.android.base.kv

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ink.trantor.quickui.quickadapter.QuickItemData

@Entity
data class FavArtist(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "artist")
    val artist: String,
    @ColumnInfo(name = "fav_time")
    val favTime: Long
) : QuickItemData {

    override fun isHit(searchKey: String): Boolean {
        return artist.lowercase().contains(searchKey.lowercase())
    }

    /**
     * Two rows with equal artist are the same item even if their ids differ.
     */
    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        return newItem is FavArtist && newItem.artist == artist
    }

    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        return newItem is FavArtist && newItem.favTime == favTime && newItem.artist == artist
    }

    override fun getSectionText(): String = ""
}
