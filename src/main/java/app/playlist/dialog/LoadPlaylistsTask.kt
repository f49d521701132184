package app.playlist.dialog

import app.image.launchOnMain
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.audiocollection.AddAudioCollectionEntity

class LoadPlaylistsTask(private val fragment: AudioCollectionFragment2) {
    /**
     * Loads the playlists and builds the QuickItem list for the AudioCollectionAdapter.
     * 
     * The list is merged from 3 parts:
     * 1. The 'add' item at position 0;
     * 2. The playlists whose type is not 0, sorted by type;
     * 3. The playlists of type 0, sorted as per user preference, pinned ones last.
     */
    suspend fun run() {
        // Every playlist is split by type below: type 0 goes after all other types.
        val list = app.viewmodel.ArtistRepositoryQuery().loadPlaylists()
        
        // Create the 'add' item at 0.
        val defaultListItem = QuickItem(
            ItemType.AUDIO_COLLECTION_ITEM.dataType,
            ItemType.AUDIO_COLLECTION_ADD_ITEM.viewType,
            AddAudioCollectionEntity()
        )

        // Get user selected sort info of current playlist items.
        val currentSort = fragment.importViewModel.sharedValue.value
        // With no sort state, sortBy and sortMode are null, so the loaded order is kept and not
        // reversed.
        val sortBy = currentSort?.first
        // The final sortedBy on isPined is stable: false sorts before true, so pinned playlists
        // move to the end while each group keeps its name or count order.
        val sortMode = currentSort?.second
        
        // Playlists of type 0, in the user's sort order.
        val defaultList = list.filter { it.type == 0 }.let { list ->
            when (sortBy) {
                "SORT_BY_PLAYBACK_LIST_NAME" -> list.sortedWith(ArtistLoader(fragment))
                "SORT_BY_PLAYBACK_LIST_COUNT" -> list.sortedBy { it.songCount }
                else -> list
            }.let { list ->
                // Reverse for descending order.
                if (sortMode == "DESC") list.reversed() else list
            }.sortedBy { it.isPined }
        }
        
        // The other playlists, sorted by type.
        val customList = list.filter { it.type != 0 }.let {
           // Stable sort, so playlists sharing a type keep their load order; all of these come
           // before type 0, pinned or not.
           it.sortedBy { it.type }
        }    

        // Map all list item to the QuickItem then prepare the final list.
        val mergedList = listOf(defaultListItem) + customList.map { playbackList ->
            QuickItem(
                ItemType.AUDIO_COLLECTION_ITEM.dataType,
                ItemType.AUDIO_COLLECTION_ITEM.viewType,
                playbackList
            )
        } + defaultList.map { playbackList ->
            QuickItem(
                ItemType.AUDIO_COLLECTION_ITEM.dataType,
                ItemType.AUDIO_COLLECTION_ITEM.viewType,
                playbackList
            )
        }
        
        // Update the UI with the new items.
        launchOnMain(fragment) {
            // With no binding, the count is skipped but the list is still submitted.
            fragment.binding?.let {
                // The count leaves out the 'add' item, so 5 merged items shows "4".
                it.toolbar.setTitle(fragment.getString(R.string.count_playlists, mergedList.size - 1))
            }
        
            // Submit playlist items to show in list.
            fragment.adapter.submitList(mergedList, null)
        }
    }
}
