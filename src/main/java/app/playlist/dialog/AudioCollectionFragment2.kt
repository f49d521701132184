/*
 * Shows the user's playlists in a RecyclerView and rebuilds the list through LoadPlaylistsTask via
 * launchOnIo whenever the settings LiveData emits or a PlayListFresh event arrives. Tapping a row
 * opens a sheet chosen by the playlist type, a child click on a playlist outside types 1 to 3
 * offers rename, pin and delete, and a long press on the add row opens a create dialog whose
 * neutral button is for M3U import. Documents picked through pickFilesLauncher reach
 * importPlaylists, which reads each file's display name and track paths and creates a playlist
 * only when no stored one has that name. The view binding exists only between createContent and
 * onDestroyView, so every view access goes through a safe call.
 */
package app.playlist.dialog

import android.annotation.SuppressLint
import android.icu.text.Collator
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.playlist.Playlist
import app.playlist2.AlbumListUpdater
import app.image.launchOnIo
import app.image.launchOnMain
import app.media.functions.AudioListFragment
import app.topsongs.TopSongFragment
import app.ui.home.FavoriteFragment
import app.ui.MenuBottomSheetFragment.MenuItem
import app.ui.binding.AudioCollectionBinding
import viewbinding.ItemViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ListItemPlaybackListBinding
import app.ui.binding.TextInputFormBinding
import app.ui.binding2.ItemType
import app.viewmodel.AlbumRepository
import app.viewmodel.ActionViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.UiEvent
import playlist.M3uPlaylist
import ui.base.BaseViewModelFragment
import ink.trantor.android.base.ui.FileListToolBar
import G3.PlaybackListFragment
import app.ui.MenuBottomSheetFragment

class AudioCollectionFragment2 : BaseViewModelFragment() {

    override fun getTitle(): String = ArtworkUtils.getStringById(R.string.tracks)

    /**
     * actionViewModel and playlistViewModel request the same class with the default key from the
     * activity, so they resolve to one shared ActionViewModel instance.
     */
    val importViewModel: SettingsViewModel by activityViewModels()
    val audioViewModel: AlbumRepository by activityViewModels()
    val actionViewModel: ActionViewModel by activityViewModels()
    val playlistViewModel: ActionViewModel by activityViewModels()

    /**
     * At SECONDARY strength, strings that differ only in letter case compare equal, while strings
     * that differ in accents do not.
     */
    val collator: Collator = Collator.getInstance(Locale.CHINA).apply {
        strength = Collator.SECONDARY
    }

    /**
     * Set in createContent and cleared in onDestroyView so the fragment holds no views after they
     * are destroyed.
     */
    var binding: AudioCollectionBinding? = null

    // 初始化数据
    override fun initData() {

        // The list is (re)built on the first settings read and on every change of its sort.
        importViewModel.sharedValue.observe(viewLifecycleOwner) {
            // Each emission starts a fresh load, so two quick emissions run two loads.
            launchOnIo { LoadPlaylistsTask(this).run() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view is at least CREATED and is cancelled when the view
            // is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Only PlayListFresh triggers a reload; every other action is ignored.
                playlistViewModel.actions.collect { action ->

                    when (action) {
                        is UiEvent.PlayListFresh -> {
                            launchOnIo { LoadPlaylistsTask(this@AudioCollectionFragment2).run() }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    @SuppressLint("CommitTransaction")
    override fun initViews() {
        setToolbarTitle(ArtworkUtils.getStringById(R.string.tracks))

        // adapter is a property initializer, so it already exists when initViews runs even though
        // it is declared further down.
        binding?.recycler?.adapter = adapter

        binding?.recycler?.layoutManager =
            LinearLayoutManager(requireContext())

        binding?.recycler?.addItemDecoration(
            LastItemSpacingDecoration()
        )

        binding?.toolbar?.callback = ToolbarActionListener(this@AudioCollectionFragment2)

    }

    override fun onRightIconClick() {
        binding?.toolbar?.let { FileListToolBar.showSearch(it) }
    }

    /**
     * Uses the fragment's lifecycleScope, not the view's, so work started by the adapter can
     * outlive a destroyed view until the fragment itself is destroyed.
     */
    val adapter = AlbumListUpdater(
        lifecycleScope,
        object : ItemClickListener {
            override fun onItemChildClick(
                position: Int,
                holder: ItemViewBinding,
                item: QuickItem
            ) {
                when (item.dataType) {

                    ItemType.AUDIO_COLLECTION_ITEM.dataType -> {

                        val playlist = item.data as PlaylistWithSongCount

                        // Types 1, 2 and 3 are the built-in lists that onItemPayloadChanged opens
                        // with dedicated sheets; only other playlists get the edit menu.
                        if (playlist.type != 1 &&
                            playlist.type != 2 &&
                            playlist.type != 3
                        )
                            when (item.viewType) {
                                ItemType.AUDIO_COLLECTION_ITEM.viewType -> {

                                    val binding = holder as ListItemPlaybackListBinding

                                    // The menu is shown only when the row's root view id equals
                                    // the adapter position; any other click on this row does
                                    // nothing.
                                    if (binding.root.id == position) {

                                        val isPinned = playlist.isPined

                                        // Menu ids are 1 for rename, 2 for the pin toggle and 0
                                        // for delete; the label and icon of id 2 follow the
                                        // current state, so a pinned playlist shows unpin with
                                        // ic_pin_off.
                                        val menuList = listOf(
                                            MenuItem(
                                                1,
                                                getString(R.string.bt_txt_rename),
                                                R.drawable.play_next
                                            ),
                                            MenuItem(
                                                2,
                                                getString(
                                                    if (isPinned)
                                                        R.string.unpin
                                                    else
                                                        R.string.pin
                                                ),
                                                if (isPinned)
                                                    R.drawable.ic_pin_off
                                                else
                                                    R.drawable.ic_pin
                                            ),
                                            MenuItem(
                                                0,
                                                getString(R.string.delete),
                                                R.drawable.delete
                                            )
                                        )

                                        MenuBottomSheetFragment().apply {
                                            this.items = menuList
                                            // The handler receives isPinned as read when the menu
                                            // was built, not a value re-read at click time.
                                            onItemClick = PlaylistMenuHandler(this, playlist, isPinned, this@AudioCollectionFragment2)
                                        }.show(childFragmentManager, "MenuBottomSheet")
                                    }
                                }
                            }
                    }
                }
            }

            override fun onItemPayloadChanged(
                item: QuickItem,
                position: Int,
                viewBinding: ItemViewBinding,
                payloadBundle: Bundle?
            ) {
                // Opens the playlist matching the row's type, guarded by the same
                // root-id-equals-position check as the child click.
                when (item.viewType) {
                    ItemType.AUDIO_COLLECTION_ITEM.viewType -> {
                        if (item.dataType == ItemType.AUDIO_COLLECTION_ITEM.dataType) {
                            val playlist = item.data as PlaylistWithSongCount
                            val binding = viewBinding as ListItemPlaybackListBinding
                            if (binding.root.id == position) {

                                when (playlist.type) {
                                    1 -> {
                                        AudioListFragment().apply {
                                            arguments = Bundle().apply {
                                                // Type 1 opens AudioListFragment in favourite mode;
                                                // it shares the "AudioOfAlbumBottomSheet" tag with
                                                // user playlists.
                                                putString(
                                                    "KEY_LIST_TYPE",
                                                    "LIST_TYPE_FAVOURITE"
                                                )
                                            }
                                        }.show(childFragmentManager, "AudioOfAlbumBottomSheet")
                                    }

                                    2 -> {
                                        TopSongFragment()
                                            .show(
                                                childFragmentManager,
                                                "AudioOfTopBottomSheet"
                                            )
                                    }

                                    3 -> {
                                        FavoriteFragment().show(
                                            childFragmentManager,
                                            "AudioOfFiveStarBottomSheet"
                                        )
                                    }

                                    else -> {
                                        // Any type other than 1 to 3 is a user playlist,
                                        // identified to PlaybackListFragment only by its name.
                                        PlaybackListFragment().apply {
                                            arguments = Bundle().apply {
                                                putString(
                                                    "KEY_PLAYBACK_LIST_NAME",
                                                    playlist.name
                                                )
                                            }
                                        }.show(
                                            childFragmentManager,
                                            "AudioOfAlbumBottomSheet"
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun onItemLongClick(
                position: Int,
                holder: ItemViewBinding,
                item: QuickItem
            ) {
                when (item.viewType) {
                    // Only the add row reacts to a long press; every other row ignores it.
                    ItemType.AUDIO_COLLECTION_ADD_ITEM.viewType -> {
                        val context = requireContext()
                        val dialog = DialogArgs(
                            context,
                            ExistenceChecker(this@AudioCollectionFragment2)
                        )

                        // Inflated with a null parent, so the dialog's setView is what attaches
                        // it.
                        val root = LayoutInflater.from(context).inflate(R.layout.layout_text_input, null) as ConstraintLayout
                        val binding = TextInputFormBinding(root, root.findViewById(R.id.text_input))


                        // The buttons get null listeners here because AlertDialog buttons exist
                        // only once the dialog is shown; AlbumPlayTime is attached in the show
                        // listener, where it can reach them.
                        MaterialAlertDialogBuilder(context)
                            .setTitle(R.string.create_playlist)
                            .setView(binding.root)
                            .setPositiveButton(R.string.playlist_create, null)
                            .setNegativeButton(R.string.cancel, null)
                            .setNeutralButton(R.string.playlist_import_m3u, null)
                            .create().also {
                                it.setOnShowListener(
                                    AlbumPlayTime(it, dialog, binding)
                                )
                            }
                            .show()
                    }
                }

            }
        }
    )

    /** Imports the .m3u files picked in the document picker (FilePickCallback). */
    class PlaylistImportJob(
        private val fragment: AudioCollectionFragment2,
        private val uris: List<Uri>
    ) : suspend () -> Unit {
        // Lets FilePickCallback pass the import around as a plain suspend function object that
        // forwards the picked URIs.
        override suspend fun invoke() = fragment.importPlaylists(uris)
    }

    var pickFilesLauncher: ActivityResultLauncher<Array<String>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // registerForActivityResult must run before the fragment is started, which onCreate
        // satisfies.
        pickFilesLauncher =
            registerForActivityResult(
                ActivityResultContracts.OpenMultipleDocuments(),
                FilePickCallback(this)
            )
    }

    override fun createContent(container: FrameLayout): View {

        val root = layoutInflater.inflate(
            R.layout.fragment_audio_collection_layout,
            container,
            false
        )

        binding = AudioCollectionBinding.bind(root)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Loads the whole audio library, keeps songs whose data path appears in the M3U and inserts
     * them in file order. With paths [b, a] and both songs present, b is inserted before a.
     * Library songs missing from the file are skipped, and a path listed twice still inserts its
     * song once, ordered by its first occurrence.
     */
    suspend fun filterAudio(
        playlist: M3uPlaylist,
        playlistId: Long,
    ) {

        app.viewmodel.AlbumArtworkLoader().load()
            .filter { it.data in playlist.paths }
            .sortedBy { playlist.paths.indexOf(it.data) }
            .forEach { item ->

                app.viewmodel.ArtistRepositoryQuery().insertSong(
                    playlistId,
                    item.title,
                    item.artist,
                    item.album,
                    false
                )
            }
    }

    /**
     * Handles each URI on its own: a failed read skips only that URI. A null list throws at the !!
     * before any work is done.
     */
    suspend fun importPlaylists(uris: List<Uri>?) {

        uris!!.forEach { uri ->
            val context = requireContext()

            // Kept when the query returns no cursor, the cursor is empty or it has no DISPLAY_NAME
            // column; otherwise the trimmed display name is used, extension included.
            var name = "Unknown Playlist"

            context.contentResolver.query(uri,null,null,null,null)
                ?.use { cursor ->

                    if (cursor.moveToFirst()) {

                        val column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)

                        if (column >= 0) {
                            name = cursor.getString(column).trim()
                        }
                    }

                }

            val paths = arrayListOf<String>()

            // Read the M3U lines: blank lines and "#" lines are skipped, "primary/" is mapped to the external storage root
            try {
                val externalRoot = Environment.getExternalStorageDirectory().absolutePath

                context.contentResolver.openInputStream(uri)?.use { input ->

                    BufferedReader(InputStreamReader(input)).use { reader ->

                        var line: String?

                        while (reader.readLine().also { line = it } != null) {

                            // The loop condition has just checked that line is not null, so the !!
                            // cannot throw here.
                            var path = line!!.trim()

                            // Blank lines and every line starting with "#", including extended-M3U
                            // directives, are dropped.
                            if (path.isEmpty() || path.startsWith("#")) continue

                            path =
                                when {
                                    // Only the leading "primary/" is replaced, so
                                    // "primary/Music/a.mp3" becomes "<externalRoot>/Music/a.mp3";
                                    // absolute and relative paths are both kept unchanged.
                                    path.startsWith("primary/") -> path.replaceFirst("primary/", "$externalRoot/")
                                    path.startsWith("/") -> path
                                    else -> path
                                }
                            paths.add(path)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception while opening or reading drops the whole file, including paths
                // already collected, and continues with the next URI.
                e.printStackTrace()
                return@forEach
            }

            // A file whose lines were all blank or "#" still yields a playlist, with an empty path
            // list.
            val playlist = M3uPlaylist(name, paths)

            // Existence is an exact, case-sensitive name match against every stored playlist, so
            // "Rock.m3u" and "rock.m3u" are treated as different.
            val exists = MyApplication.instance.getPlaylistDao().getAllPlaylists().any {
                it.name == playlist.name
            }

            if (!exists) {
                // The stored playlist carries only the name; the parsed paths go along inside the
                // QuickAdapter object built from this fragment and the parsed playlist.
                app.viewmodel.ArtistRepositoryQuery().createPlaylist(Playlist(name = playlist.name),QuickAdapter(this,playlist))
            }
        }
    }
}
