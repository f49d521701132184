package app.playlist2

import androidx.media3.common.MediaItem
import kotlinx.coroutines.CoroutineScope
import app.player.getTitle
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.ui.quickitem.music.DayTimelineAudioRow
import kotlin.random.Random

class AudioQueueAdapter(scope: CoroutineScope, quickItemClickListener: ItemClickListener) :
    QuickAdapter(scope, quickItemClickListener) {

    /** 待应用的当前播放 item（列表加载完成后应用），为 null 表示无需恢复 */
    var pendingMediaItem: MediaItem? = null

    companion object {
        /** 返回 [QuickItem] 携带的 [AudioMediaEntity]（含 [DayTimelineAudioRow] 包装），没有则为 null */
        fun audioOf(item: QuickItem): AudioMediaEntity? = when (val data = item.data) {
            is AudioMediaEntity -> data
            is DayTimelineAudioRow -> data.audio
            else -> null
        }
    }

    override fun onItemsReplaced(list: List<QuickItem>) {
        super.onItemsReplaced(list)
        // Runs after super so the lookup sees the new rows, and is cleared so it applies only
        // once.
        pendingMediaItem?.let { media ->
            updateSelection(media)
            pendingMediaItem = null
        }
    }

    override fun onItemsReplacedWithCallback(list: List<QuickItem>, finishHandle: Runnable?) {
        pendingVolume?.let { v ->
            list.forEach { item ->
                if (item.dataType == ItemType.AudioItemType.dataType) {
                    item.setTextColor(v)
                }
            }
        }
        super.onItemsReplacedWithCallback(list, null)
        pendingMediaItem?.let { media ->
            updateSelection(media)
            pendingMediaItem = null
        }
    }

    /** 待应用到音频项的数值（列表替换时统一设置） */
    var pendingVolume: Int? = null

    /** 提取当前所有音频项中不重复的 (专辑名, 专辑艺术家) */
    fun distinctAlbums(): Set<Pair<String, String>> {
        // A missing album artist is grouped under an empty string.
        return collectAudioEntities()
            .map { it.album to (it.albumArtist ?: "") }
            .distinct()
            .toSet()
    }

    fun pickRandomEntity(): Pair<List<AudioMediaEntity>, Int> {
        val entities = collectAudioEntities()
        // The upper bound of nextInt is exclusive. With zero or one entity the index is 0.
        val randomIdx = if (entities.size > 1) Random.nextInt(0, entities.size) else 0
        return Pair(entities, randomIdx)
    }

    fun indexOfEntity(target: AudioMediaEntity?): Pair<List<AudioMediaEntity>, Int> {
        val rows = collectAudioEntities()
        if (target == null) return Pair(rows, 0)
        // Rows match on file, audio type and both cue times, so cue tracks cut from one file stay
        // distinct. The index is -1 when none match.
        var index = rows.indexOfFirst { row ->
            row.data == target.data && row.audioType == target.audioType && row.cueStartTime == target.cueStartTime && row.cueEndTime == target.cueEndTime
        }
        return Pair(rows, index)
    }

    fun collectAudioEntities(): List<AudioMediaEntity> {
        return mutableListOf<AudioMediaEntity>().apply {
            getCloneList().filter { item ->
                item.dataType == ItemType.AudioItemType.dataType
            }.mapNotNull { item ->
                audioOf(item)
            }.forEach {
                add(it)
            }
        }
    }

    /** Hands the index of the first audio row matching [keyword] (-1 for none) to [callback]. */
    fun searchAudio(keyword: String, callback: (Int) -> Unit) {
        callback(filterAudioRows().indexOfFirst { it.data.isHit(keyword) })
    }

    fun filterAudioRows(): MutableList<QuickItem> {
        return getCloneList().filter { it.dataType == ItemType.AudioItemType.dataType }.toMutableList()
    }

    fun selectedIndex(): Int {
        // The index counts audio rows only, not the whole list, and is -1 when nothing is playing.
        return filterAudioRows().indexOfFirst { it.isPlaying() }
    }

    /** Shows every audio row's check box (select mode), or with [selected] false hides them; none is checked. */
    fun selectAll(selected: Boolean = true) {
        filterAudioRows().forEach { it.uiMode = if (selected) 1 else 0; it.isSelected = false }
        notifyItemRangeChanged(0, itemCount)
    }

    fun clearSelection() = selectAll(false)

    fun checkedAudioEntities(): MutableList<AudioMediaEntity> {
        return filterAudioRows().filter { it.isSelected }.mapNotNull { audioOf(it) }
            .toMutableList()
    }

    fun updateSelection(mediaItem: MediaItem) {
        // With no rows loaded yet, the item is kept and applied on the next list replacement.
        if (getCloneList().isEmpty()) {
            pendingMediaItem = mediaItem
            return
        }
        mediaItem.getTitle()
        val list = getCloneList()
        val item = list.firstOrNull { item ->
            audioOf(item)?.sameWith(mediaItem) == true
        }
        // Acts only when the matching row is not already playing. If no row matches, the previous
        // playing flag is still cleared and none is set.
        if (item?.isPlaying() != true) {
            val current =
                list.indexOfFirst { item -> item.isPlaying() }
            if (current >= 0) {
                list[current].setPlaying(false)
                notifyItemChanged(current)
            }
            val new = list.indexOfFirst { item ->
                audioOf(item)?.sameWith(mediaItem) == true
            }
            if (new >= 0) {
                list[new].setPlaying(true)
                notifyItemChanged(new)
            }
        }
    }
}
