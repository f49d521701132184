/*
 * Describes a playlist that serves as a list item: its section header is the initial of its name,
 * diffing treats the name as its identity and compares the path list and metadata for content, and
 * search matches on the name.
 */
package ink.trantor.coneplayer.store

import ink.trantor.android.media.audio.BaseMediaEntity
import ink.trantor.quickui.quickadapter.QuickItemData
import app.text.InitialLetterResolver

@Deprecated("废弃")
data class PlaybackList(
    var name: String,

    @Deprecated("歌单中的歌曲使用 audioPathList 存储，不再使用歌曲 id 进行存储")
    var audioList: MutableList<Long> = mutableListOf(),

    var audioPathList: MutableList<String> = mutableListOf(),

    var createTime: Long,

    var updateTime: Long,

    var isPined: Boolean,

    var type: Int = TYPE_NORMAL,
) : BaseMediaEntity() {
    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_FAVOURITE = 2

        const val TYPE_AI_GENERATED = 3
    }

    override fun getSectionText(): String {
        return InitialLetterResolver.getInitial(name)
    }

    /**
     * Identity is the name alone, so two playlists with the same name count as the same item.
     */
    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        if (newItem !is PlaybackList) return false
        return this.name == newItem.name
    }

    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        if (newItem !is PlaybackList) return false

        // Paths are compared as a size check plus containsAll, so order is ignored; with
        // duplicates, [a, a, b] and [a, b, b] both have size 3 and contain each other's items, so
        // they count as equal. audioList is not compared.
        return this.name == newItem.name &&
                this.audioPathList.size == newItem.audioPathList.size &&
                this.audioPathList.containsAll(newItem.audioPathList) &&
                this.createTime == newItem.createTime &&
                this.updateTime == newItem.updateTime &&
                this.type == newItem.type &&
                this.isPined == newItem.isPined &&
                super.areItemsTheSame(newItem)
    }

    override fun isHit(searchKey: String): Boolean {
        // Matching is case-sensitive, and an empty key matches every playlist.
        return name.contains(searchKey)
    }
}
