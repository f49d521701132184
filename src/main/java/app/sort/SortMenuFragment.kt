/*
 * Shows a sheet of sort-field and sort-direction choices for one of five list kinds, chosen by the
 * "KEY_SORT_FOR" argument. onCreate reads the arguments, initViews attaches a SortPanel adapter to
 * the list, and initData puts a fixed menu into the view model's stories and observes it. Each
 * list the observer receives goes to the adapter together with the current field and direction.
 * The adapter reports a choice back through onSortChanged, which passes it to the constructor's
 * callback and then calls dismiss. SortLabels turns keys into localized labels.
 */
package app.sort

import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import android.provider.MediaStore.Audio.AudioColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.ui.binding.ListBinding
import app.viewmodel.StoryListViewModel
import ink.trantor.coneplayer.R

/**
 * The fragment is itself the SortChangeListener given to its adapter, so choices pass through
 * onSortChanged before they reach the outer callback.
 */
class SortMenuFragment(
    private val callback: SortPanel.SortChangeListener
) : BaseFragment(), SortPanel.SortChangeListener {

    /**
     * This is set in onCreateView, and initViews reaches it only through safe calls.
     */
    private var binding: ListBinding? = null
    
    private val adapter = SortPanel(this)
    
    private val viewModel by viewModels<StoryListViewModel>()
    
    /**
     * These defaults match the fallbacks in onCreate, so with no arguments the music menu opens
     * with title ascending. sortBy and sortMode only go to the adapter, and sortFor only chooses
     * the menu.
     */
    private var sortBy = "title"
    private var sortMode = "ASC"
    private var sortFor = "SORT_FOR_MUSIC"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getString with a default returns that default when the key is absent, so a
            // partial bundle still gives usable values.
            sortBy = it.getString("KEY_SORT_BY", "title")
            sortMode = it.getString("KEY_SORT_MODE", "ASC")
            sortFor = it.getString("KEY_SORT_FOR", "SORT_FOR_MUSIC")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root
    }

    override fun initViews() {
        binding?.listView?.adapter = this.adapter
        binding?.listView?.layoutManager = LinearLayoutManager(context)
    }

    override fun initData() {
        // Each branch builds the same shape of list: a header, the field choices, a second header,
        // then ASC and DESC. An unknown sortFor sets nothing, so the observer only gets a value
        // the view model already holds, if any.
        when (sortFor) {
            "SORT_FOR_MUSIC" -> {
                // The music keys are MediaStore column names, so 1 + 7 + 1 + 2 gives 11 entries.
                // Picking Album reports MediaStore.Audio.Media.ALBUM as sortBy.
                viewModel.stories.value = listOf(
                    SortMenuItem.Header(getString(R.string.sort_music_title)),
                    SortMenuItem.SortBy(MediaStore.Audio.Media.TITLE, SortLabels.getSortLabel(requireContext(), MediaStore.Audio.Media.TITLE), R.drawable.ic_sort_ab_ending_alt),
                    SortMenuItem.SortBy(MediaStore.Audio.Media.ALBUM, SortLabels.getSortLabel(requireContext(), MediaStore.Audio.Media.ALBUM), R.drawable.album),
                    SortMenuItem.SortBy(MediaStore.Audio.Media.ARTIST, SortLabels.getSortLabel(requireContext(), MediaStore.Audio.Media.ARTIST), R.drawable.artist),
                    SortMenuItem.SortBy(MediaStore.Audio.Media.DURATION, SortLabels.getSortLabel(requireContext(), MediaStore.Audio.Media.DURATION), R.drawable.timer),
                    SortMenuItem.SortBy(MediaStore.Audio.Media.SIZE, SortLabels.getSortLabel(requireContext(), MediaStore.Audio.Media.SIZE), R.drawable.outline_file_present_24),
                    SortMenuItem.SortBy(MediaStore.Audio.Media.DATE_ADDED, SortLabels.getSortLabel(requireContext(), MediaStore.Audio.Media.DATE_ADDED), R.drawable.history),
                    SortMenuItem.SortBy(MediaStore.Audio.Media.DATE_MODIFIED, SortLabels.getSortLabel(requireContext(), MediaStore.Audio.Media.DATE_MODIFIED), R.drawable.history),
                    SortMenuItem.Header(getString(R.string.sort_mode_title)),
                    SortMenuItem.SortMode("ASC", SortLabels.getSortModeLabel(requireContext(), "ASC"), R.drawable.arrow_upward),
                    SortMenuItem.SortMode("DESC", SortLabels.getSortModeLabel(requireContext(), "DESC"), R.drawable.arrow_downward),
                )
            }

            "SORT_FOR_ALBUM" -> {
                // Album uses the AudioColumns constants for album and artist plus the raw key
                // "numsongs", giving 7 entries.
                viewModel.stories.value = listOf(
                    SortMenuItem.Header(getString(R.string.sort_album_title)),
                    SortMenuItem.SortBy(AudioColumns.ALBUM, SortLabels.getSortLabel(requireContext(), AudioColumns.ALBUM), R.drawable.ic_sort_ab_ending_alt),
                    SortMenuItem.SortBy(AudioColumns.ARTIST, SortLabels.getSortLabel(requireContext(), AudioColumns.ARTIST), R.drawable.artist),
                    SortMenuItem.SortBy("numsongs", SortLabels.getSortLabel(requireContext(), "numsongs"), R.drawable.numbers),
                    SortMenuItem.Header(getString(R.string.sort_mode_title)),
                    SortMenuItem.SortMode("ASC", SortLabels.getSortModeLabel(requireContext(), "ASC"), R.drawable.arrow_upward),
                    SortMenuItem.SortMode("DESC", SortLabels.getSortModeLabel(requireContext(), "DESC"), R.drawable.arrow_downward),
                )
            }

            "SORT_FOR_ARTIST" -> {
                // Artist counts use the keys "number_of_tracks" and "number_of_albums", and both
                // have their own cases in getSortLabel.
                viewModel.stories.value = listOf(
                    SortMenuItem.Header(getString(R.string.sort_artist_title)),
                    SortMenuItem.SortBy(AudioColumns.ARTIST, SortLabels.getSortLabel(requireContext(), AudioColumns.ARTIST), R.drawable.ic_sort_ab_ending_alt),
                    SortMenuItem.SortBy("number_of_tracks", SortLabels.getSortLabel(requireContext(), "number_of_tracks"), R.drawable.numbers),
                    SortMenuItem.SortBy("number_of_albums", SortLabels.getSortLabel(requireContext(), "number_of_albums"), R.drawable.album),
                    SortMenuItem.Header(getString(R.string.sort_mode_title)),
                    SortMenuItem.SortMode("ASC", SortLabels.getSortModeLabel(requireContext(), "ASC"), R.drawable.arrow_upward),
                    SortMenuItem.SortMode("DESC", SortLabels.getSortModeLabel(requireContext(), "DESC"), R.drawable.arrow_downward),
                )
            }

            "SORT_FOR_DIR" -> {
                // Folder keys are strings of the app's own rather than MediaStore columns, so
                // whoever receives onSortChanged has to recognise them.
                viewModel.stories.value = listOf(
                    SortMenuItem.Header(getString(R.string.sort_dir_title)),
                    SortMenuItem.SortBy("SORT_BY_DIR_NAME", SortLabels.getSortLabel(requireContext(), "SORT_BY_DIR_NAME"), R.drawable.ic_sort_ab_ending_alt),
                    SortMenuItem.SortBy("SORT_BY_DIR_MUSIC_COUNT", SortLabels.getSortLabel(requireContext(), "SORT_BY_DIR_MUSIC_COUNT"), R.drawable.numbers),
                    SortMenuItem.Header(getString(R.string.sort_mode_title)),
                    SortMenuItem.SortMode("ASC", SortLabels.getSortModeLabel(requireContext(), "ASC"), R.drawable.arrow_upward),
                    SortMenuItem.SortMode("DESC", SortLabels.getSortModeLabel(requireContext(), "DESC"), R.drawable.arrow_downward),
                )
            }

            "SORT_FOR_PLAYLIST_COLLECTION" -> {
                // Playlist collections sort by name or count, and both keys map to labels in
                // getSortLabel.
                viewModel.stories.value = listOf(
                    SortMenuItem.Header(getString(R.string.sort_collection_title)),
                    SortMenuItem.SortBy("SORT_BY_PLAYBACK_LIST_NAME", SortLabels.getSortLabel(requireContext(), "SORT_BY_PLAYBACK_LIST_NAME"), R.drawable.ic_sort_ab_ending_alt),
                    SortMenuItem.SortBy("SORT_BY_PLAYBACK_LIST_COUNT", SortLabels.getSortLabel(requireContext(), "SORT_BY_PLAYBACK_LIST_COUNT"), R.drawable.numbers),
                    SortMenuItem.Header(getString(R.string.sort_mode_title)),
                    SortMenuItem.SortMode("ASC", SortLabels.getSortModeLabel(requireContext(), "ASC"), R.drawable.arrow_upward),
                    SortMenuItem.SortMode("DESC", SortLabels.getSortModeLabel(requireContext(), "DESC"), R.drawable.arrow_downward),
                )
            }
            else -> {}
        }

        // LiveData hands its current value to a new active observer, so the list set above reaches
        // the adapter even though observe is registered afterwards. viewLifecycleOwner exists only
        // while the view does.
        viewModel.stories.observe(viewLifecycleOwner) { adapter.submitList(it, sortBy, sortMode) }

    }

    override fun onSortChanged(sortBy: String, sortMode: String) {
        // The callback runs before dismiss, so the caller gets the new sort while this fragment
        // still exists.
        callback.onSortChanged(sortBy, sortMode)
        dismiss() // 关闭 Sheet
    }

    object SortLabels {
        /**
         * This matches the key string exactly, and MediaStore constants are plain strings. An
         * unrecognised key such as "foo" falls back to the title label. "numsongs",
         * "number_of_tracks" and "SORT_BY_PLAYBACK_LIST_COUNT" all share R.string.sort_count.
         */
        fun getSortLabel(context: Context, sortBy: String): String {
            return when (sortBy) {
                MediaStore.Audio.Media.TITLE -> context.getString(R.string.sort_title)
                MediaStore.Audio.Media.ALBUM -> context.getString(R.string.sort_album)
                MediaStore.Audio.Media.ARTIST -> context.getString(R.string.sort_artist)
                MediaStore.Audio.Media.DURATION -> context.getString(R.string.sort_duration)
                MediaStore.Audio.Media.SIZE -> context.getString(R.string.sort_size)
                MediaStore.Audio.Media.DATE_ADDED -> context.getString(R.string.sort_date_added)
                MediaStore.Audio.Media.DATE_MODIFIED -> context.getString(R.string.sort_date_modified)
                "SORT_BY_PLAYBACK_LIST_DURATION" -> context.getString(R.string.sort_playback_list_duration)
                "SORT_BY_PLAYBACK_LIST_NAME" -> context.getString(R.string.sort_playback_list_name)
                "SORT_BY_PLAYBACK_LIST_COUNT" -> context.getString(R.string.sort_count)
                "number_of_tracks" -> context.getString(R.string.sort_count)
                "number_of_albums" -> context.getString(R.string.sort_album_count)
                "numsongs" -> context.getString(R.string.sort_count)
                "SORT_BY_DIR_NAME" -> context.getString(R.string.sort_dir_name)
                "SORT_BY_DIR_MUSIC_COUNT" -> context.getString(R.string.sort_dir_music_count)
                else -> context.getString(R.string.sort_title)
            }
        }

        /**
         * The match is case-sensitive, so "asc", "desc" or any other text gets the ascending
         * label.
         */
        fun getSortModeLabel(context: Context, sortMode: String): String {
            return when (sortMode) {
                "ASC" -> context.getString(R.string.sort_mode_asc)
                "DESC" -> context.getString(R.string.sort_mode_desc)
                else -> context.getString(R.string.sort_mode_asc)
            }
        }
    }

}
