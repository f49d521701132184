/*
 * Shows a list of artists in a sheet fragment and opens a detail sheet when an entry is
 * long-pressed. onCreateView inflates the view and builds the binding from a drag handle and a
 * RecyclerView. initViews then wires the adapter and, off the main thread, loads the artists named
 * in the arguments plus one artwork path for the given album. The results become QuickItems that
 * are submitted to the adapter on the main thread. A long press on an artist or album item shows a
 * further sheet through the parent fragment manager, passing the entity's keys as arguments, and
 * then dismisses this one.
 */
package audio.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.player2.AlbumAudioBottomSheet
import album.sync.ArtistSongsFragment
import base.BaseFragment
import app.image.BundleUtils
import databinding.PlayerFragment
import app.ui.LastItemBottomSpacing
import app.ui.binding2.ItemType
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import viewbinding.ItemViewBinding
import app.viewmodel.AlbumRepository
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import ink.trantor.android.media.audio.AlbumEntity
import ink.trantor.android.media.audio.ArtistEntity

class AlbumArtistSheetFragment : BaseFragment() {
    private val viewModel: AlbumRepository by activityViewModels()
    /**
     * The listener is built together with the adapter, so it reaches the fragment through the
     * labelled this; only long clicks are handled.
     */
    private val adapter: QuickItemAdapter = QuickItemAdapter(lifecycleScope, object : ItemClickListener {
        override fun onItemLongClick(position: Int, view: ItemViewBinding, item: QuickItem) {
            val t = this@AlbumArtistSheetFragment
            when (item.dataType) {
                ItemType.ARTIST_ITEM.dataType -> {
                    // Because of the safe casts, an item whose data is not the expected entity
                    // opens nothing, yet the sheet is still dismissed below.
                    val artistEntity = item.data as? ArtistEntity
                    if (artistEntity != null) {
                        val sheet = ArtistSongsFragment()
                        sheet.arguments = Bundle().apply { putString("KEY_ARTIST", artistEntity.artist) }
                        sheet.show(t.parentFragmentManager, "AudioOfAlbumBottomSheet")
                    }
                }
                ItemType.ALBUM_ITEM.dataType -> {
                    val entity = item.data as? AlbumEntity
                    if (entity != null) {
                        val sheet = AlbumAudioBottomSheet()
                        sheet.arguments = Bundle().apply {
                            putString("KEY_ALBUM", entity.album)
                            putString("KEY_ALBUM_ARTIST", entity.albumArtist)
                        }
                        sheet.show(t.parentFragmentManager, "AudioOfAlbumBottomSheet")
                    }
                }
            }
            // The sheet closes after any click, opened detail or not
            t.dismiss()
        }
    })

    override fun initViews() {
        binding?.recyclerView?.setAdapter(adapter)
        binding?.recyclerView?.setLayoutManager(LinearLayoutManager(context))
        binding?.recyclerView?.addItemDecoration(LastItemBottomSpacing(25))
        // Missing arguments become an empty name array and empty album and artist strings instead
        // of failing.
        val names = arguments?.getStringArray("key_artist_names") ?: emptyArray()
        val album = arguments?.getString("key_album").orEmpty()
        val artist = arguments?.getString("key_album_artist").orEmpty()

        val list = ArrayList<QuickItem>()
        // Load the artists, then the album's artwork path that each artist entry carries
        BundleUtils.launchOnIo(lifecycleScope) {
            val namesList = app.viewmodel.ArtistLoader().load(names.toList())
            val entity = app.viewmodel.AlbumSongQuery().query(album, artist)
            // When the album query returns null, both artwork arguments are null.
            val artwork = app.viewmodel.AlbumArtworkLoader().loadArtwork(entity?.album, entity?.albumArtist)
            BundleUtils.launchOnMain(lifecycleScope) {
                // Each artist item gets its own Bundle but the same artwork value. The data type
                // is ARTIST_ITEM, which is what the long-click branch matches, while the view type
                // is ARTIST_ENTRY.
                list.addAll(namesList.map {
                    QuickItem(
                        ItemType.ARTIST_ITEM.dataType,
                        ItemType.ARTIST_ENTRY.viewType,
                        it,
                        0,
                        false,
                        "",
                        Bundle().apply { putString("audioPath", artwork) }
                    )
                })
                adapter.submitListWithCallback(list, null)
            }
        }
    }

    override fun initData() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131492942, container, false)
        // Both the drag handle and the list are required children of the layout
        var id = 2131296626
        if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, 2131296626) != null) {
            id = 2131296860
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131296860)
            if (recyclerView != null) {
                // The root is cast to CoordinatorLayout, so a root of any other type throws
                // ClassCastException here.
                val layout = view as CoordinatorLayout
                binding = PlayerFragment(layout, recyclerView)
                return layout
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * This stays null until onCreateView succeeds. initViews reaches it only through safe calls,
     * so without a binding its view setup is skipped.
     */
    private var binding: PlayerFragment? = null
}
