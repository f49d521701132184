package ink.trantor.android.base.kv

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ink.trantor.quickui.quickadapter.QuickItemData

@Entity
data class FavAlbum(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "album")
    val album: String,
    @ColumnInfo(name = "album_artist")
    val albumArtist: String,
    @ColumnInfo(name = "fav_time")
    val favTime: Long
) : QuickItemData {

    /**
     * Hits if either field contains the key ignoring case, so key "beat" matches an album whose
     * artist is "The Beatles".
     */
    override fun isHit(searchKey: String): Boolean =
        album.lowercase().contains(searchKey.lowercase()) ||
                albumArtist.lowercase().contains(searchKey.lowercase())

    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        return if (newItem is FavAlbum) {
            newItem.album == album && newItem.albumArtist == albumArtist
        } else {
            false
        }
    }

    /**
     * A changed favTime alone makes contents differ; id is never compared.
     */
    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        return newItem is FavAlbum && newItem.favTime == favTime && newItem.album == album && newItem.albumArtist == albumArtist
    }

    override fun getSectionText(): String = ""
}
