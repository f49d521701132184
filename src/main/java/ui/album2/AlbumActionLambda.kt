/*
 * Runs one of two album actions chosen by kind: kind 0 writes the sort type and order held in
 * first and second into the given GlobalSettingsStore, and any other kind may reorder a song list
 * of one album, then queues it for playback from the saved AlbumHistoryEntity.
 */
package ui.album2

import app.image.parseLeadingInt
import app.ui.library.AudioTitleComparator
import app.ui.library.MusicLibraryCache
import ink.trantor.android.media.audio.AlbumHistoryEntity
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.store.GlobalSettingsStore

class AlbumActionLambda(val kind: Int, val first: Any?, val second: Any?
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val vm = p1 as GlobalSettingsStore
                val type = first as String
                val order = second as String
                vm.albumSort = Pair(type,order)
                return
            }
            else -> {
                val vm = first as MusicLibraryCache
                val dataRepository = second as AlbumHistoryEntity
                var songs = p1 as List<AudioMediaEntity>
                // 仅在全部歌曲属于同一专辑时重新排序
                if (songs.all { it.album == songs.first().album }) {
                    if (songs.all { it.track > 0 }) {
                        songs = songs.sortedWith(compareBy({ it.discNumberInt }, { it.track }))
                    } else if (songs.all { it.title.parseLeadingInt() >= 0 }) {
                        songs = songs.sortedWith(AudioTitleComparator())
                    }
                }
                // indexOfFirst gives -1 when no song's data matches the saved audioPath.
                vm.audioListViewModel.playQueue(
                    songs, songs.indexOfFirst { it.data == dataRepository.audioPath }, true,
                    dataRepository.position, dataRepository.listType,
                    dataRepository.listName, dataRepository.speed
                )
                return
            }
        }
    }
}
