/*
 * Room query result row that pairs a playlist's columns with its song count and gives the list
 * adapter its diff and search checks: items match by id, contents change only with song count, pin
 * flag or name, and search matches the name ignoring case.
 */
package ink.trantor.android.base.playbacklist

import androidx.room.ColumnInfo
import ink.trantor.quickui.quickadapter.QuickItemData

data class PlaylistWithSongCount(
    @ColumnInfo("id")
    val id: Long,
    @ColumnInfo("name")
    val name: String,
    @ColumnInfo("coverPath")
    val coverPath: String?,
    @ColumnInfo("description")
    val description: String?,
    @ColumnInfo("createTime")
    val createTime: Long,
    @ColumnInfo("updateTime")
    val updateTime: Long,
    @ColumnInfo("isPined")
    val isPined: Boolean,
    @ColumnInfo("type")
    val type: Int,
    @ColumnInfo("songCount")
    val songCount: Int
): QuickItemData {
    /**
     * Only these three fields count as a content change, so a new cover, description or update
     * time alone reports the same contents.
     */
    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        if (newItem !is PlaylistWithSongCount)
            return false
        return this.songCount == newItem.songCount &&
                this.isPined == newItem.isPined &&
                this.name == newItem.name
    }

    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        return newItem is PlaylistWithSongCount && this.id == newItem.id
    }

    override fun getSectionText(): String {
        return ""
    }

    /**
     * Matching ignores case, so the key "rock" hits "Rock Hits"; an empty key matches every name.
     */
    override fun isHit(searchKey: String): Boolean {
        return this.name.contains(searchKey, true)
    }
}
