/*
 * Loads the songs, orders them by the music list's saved sort setting, flags favorites and shows
 * the result in the fragment's list. The invoke operator sorts on the caller's coroutine. It then
 * launches an IO job that wraps each song in an audio-type QuickItem through sortedAudio. From
 * that job a main-thread job swaps the empty state and list view, sets the toolbar title to the
 * song count, submits the items and stops the swipe-refresh spinner. The nested comparators give
 * the ascending order for each key, and descending is made by reversing that order.
 */
package app.playlist2

import androidx.lifecycle.lifecycleScope
import animation2.hide
import animation2.show
import app.image.launchOnMain
import app.image.launchOnIo
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import ink.trantor.android.media.audio.AudioMediaEntity

class SortMusicListLambda(private val fragment: FileListFragment) {
    suspend operator fun invoke() {
        val viewModel = fragment.sharedViewModel.value
        val loader = app.viewmodel.AlbumArtworkLoader()
        val songs = loader.load()
        // With no saved sort, sortBy falls back to a key that no branch below matches, so songs
        // keep the loader's order; sortMode falls back to ASC, so nothing is reversed.
        val sortBy =
            fragment.libraryViewModel.musicListSort.value?.first ?: "SORT_BY_DIR_MUSIC_COUNT"
        val sortMode = fragment.libraryViewModel.musicListSort.value?.second ?: "ASC"

        // sortedWith is stable, so songs with equal keys keep their loaded order; any unrecognized
        // key leaves the list unsorted.
        val sorted = when (sortBy) {
            "date_added" -> songs.sortedWith(DateAddedComparator())
            "date_modified" -> songs.sortedWith(DateModifiedComparator())
            "title" -> songs.sortedWith(TitleComparator(fragment))
            "duration" -> songs.sortedWith(DurationComparator())
            "album" -> songs.sortedWith(AlbumComparator(fragment))
            "artist" -> songs.sortedWith(ArtistComparator(fragment))
            "_size" -> songs.sortedWith(SizeComparator())
            else -> songs
        }

        // Only the exact string DESC reverses; with an unrecognized key this reverses the loader's
        // order rather than a sorted one.
        val sortSong = if (sortMode == "DESC") sorted.reversed() else sorted

        fragment.lifecycleScope.launchOnIo {
            val songs = sortedAudio(sortSong)
            fragment.lifecycleScope.launchOnMain {
                // Views are touched only in this main-thread job, through runIfAdded; the refresh
                // spinner is stopped for both empty and non-empty lists.
                fragment.runIfAdded {
                    if (songs.isEmpty()) {
                        fragment.binding8.groupEmpty.show()
                        fragment.binding8.emptyState.binding.animationView.playAnimation()
                        fragment.binding8.musicListView.hide()
                    } else {
                        fragment.binding8.groupEmpty.hide()
                        fragment.binding8.emptyState.binding.animationView.cancelAnimation()
                        fragment.binding8.musicListView.show()
                    }
                    fragment.binding8.toolbar.setTitle(songs.size.toString())
                    fragment.adapter.submitList(songs)
                    if (fragment.selectionMode) {
                        fragment.updateSelectionTitle()
                    }
                    fragment.binding8.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    private suspend fun sortedAudio(sortSong: List<AudioMediaEntity>): MutableList<QuickItem> {
        val viewModel = fragment.sharedViewModel.value
        val loader = app.viewmodel.AlbumArtworkLoader()
        val paths = loader.loadPlaylistPaths()
        // A set of favorite paths gives constant-time lookups per song, and matching is on the
        // exact data string.
        val favoriteSet: Set<String> = paths
            .asSequence()
            .map { it.data }
            .toSet()

        // Flag songs whose path is among the loaded favorites
        val audioItems = sortSong.map { entity ->
            if (favoriteSet.contains(entity.data)) {
                // The flag is only ever set here, never cleared, and it is written onto the same
                // entity objects that were passed in.
                entity.isFavorite = true
            }
            QuickItem(ItemType.AudioItemType.dataType, ItemType.AudioItemType.viewType, entity)
        }.toMutableList()
        return audioItems
    }

    /** Song titles in the songs tab's collator order. */
    class TitleComparator(private val fragment: FileListFragment) : Comparator<AudioMediaEntity> {
        override fun compare(o1: AudioMediaEntity, o2: AudioMediaEntity) = fragment.collator.compare(o1.title, o2.title)
    }

    /** Album names in the songs tab's collator order. */
    class AlbumComparator(private val fragment: FileListFragment) : Comparator<AudioMediaEntity> {
        override fun compare(o1: AudioMediaEntity, o2: AudioMediaEntity) = fragment.collator.compare(o1.album, o2.album)
    }

    /** Artist names in the songs tab's collator order. */
    class ArtistComparator(private val fragment: FileListFragment) : Comparator<AudioMediaEntity> {
        override fun compare(o1: AudioMediaEntity, o2: AudioMediaEntity) = fragment.collator.compare(o1.artist, o2.artist)
    }

    class DateAddedComparator : Comparator<AudioMediaEntity> {
        /**
         * compareValues puts a null before any non-null value, so if this field is nullable, songs
         * without it come first in ascending order.
         */
        override fun compare(p: AudioMediaEntity, s: AudioMediaEntity) =
            compareValues(p.dateAdded, s.dateAdded)
    }

    class DateModifiedComparator : Comparator<AudioMediaEntity> {
        override fun compare(p: AudioMediaEntity, s: AudioMediaEntity) =
            compareValues(p.dataModified, s.dataModified)
    }

    class SizeComparator : Comparator<AudioMediaEntity> {
        override fun compare(p: AudioMediaEntity, s: AudioMediaEntity) =
            compareValues(p.size, s.size)
    }

    class DurationComparator : Comparator<AudioMediaEntity> {
        override fun compare(p: AudioMediaEntity, s: AudioMediaEntity) =
            compareValues(p.duration, s.duration)
    }
}
