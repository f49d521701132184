/*
 * Shows a bottom sheet where the user picks playlists for a set of audio ids passed in through the
 * fragment arguments. newInstance stores the ids under the same key that handleArguments reads
 * back. onCreateView binds the layout by hand, and initViews then attaches the list and the add
 * button. initData loads the playlists on an IO coroutine and marks each one that already holds
 * the first song, then hands the list to the adapter on the main thread. Each selection change
 * submits a fresh list, and exitSelectionMode runs the holder's callback before closing the sheet.
 */
package app.playlist.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import viewbinding.ItemViewBinding
import base.BaseFragment
import app.image.launchOnMain
import app.image.launchOnIo
import app.playlist2.DialogHolder
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.ui.binding.AudioPlaylistBinding
import app.ui.binding2.ItemType
import app.viewmodel.ActionViewModel
import app.viewmodel.AlbumRepository
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import ink.trantor.coneplayer.R

class AudioCollectionFragment: BaseFragment(), ItemClickListener {

    /**
     * Only the first id is used to decide which playlists start out selected.
     */
    var audioIds: Array<String> = emptyArray()
    val playlistViewModel: AlbumRepository by activityViewModels()
    val audioViewModel: ActionViewModel by activityViewModels()
    val adapter = QuickItemAdapter(lifecycleScope, this)
    /**
     * Stays null until onCreateView finds every required view, so the safe calls in initViews do
     * nothing before that.
     */
    private var binding: AudioPlaylistBinding? = null
    /** Set by the songs tab that opened the sheet, to leave its selection mode afterwards. */
    var dialogHolder: DialogHolder? = null

    override fun handleArguments(bundle: Bundle) {
        // A missing key gives an empty array, and then no playlist starts out selected.
        audioIds = bundle.getStringArray("audio_string_array") ?: emptyArray()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.audio_playlist, container, false)
        // Tracks the first required child that is missing from the layout
        var missingId = R.id.add
        val button = ViewBindings.findChildViewById<MaterialButton>(root, R.id.add)
        if (button != null) {
            missingId = R.id.drag
            // The drag handle is only checked for presence and is not kept in the binding.
            val drag = ViewBindings.findChildViewById<BottomSheetDragHandleView>(root, R.id.drag)
            if (drag != null) {
                missingId = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler_view)
                if (recyclerView != null) {
                    val layout = root as ConstraintLayout
                    binding =
                        AudioPlaylistBinding(layout, button, recyclerView)
                    return layout
                }
            }
        }
        // The message names the first view that is missing: if add and drag exist but the list
        // does not, it names recycler_view.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())

        binding?.button?.setOnClickListener(AddToPlaylistClickListener(this))
    }

    override fun initData() {
        launchOnIo {
            // Only playlists whose type is 0 are listed.
            val playlists = app.viewmodel.ArtistRepositoryQuery().loadPlaylists().filter { it.type == 0 }
            // The first id is turned into its audio record, whose title, artist and album are then
            // matched against each playlist.
            val audio = audioIds.firstOrNull()?.let { app.viewmodel.AlbumArtworkLoader().load(it) }
            val items = playlists.map {
                // Each playlist gets its own query, matched by title, artist and album rather than
                // by id, so with no audio record every item starts unselected.
                val isContains = if(audio!=null) app.viewmodel.ArtistRepositoryQuery()
                    .containsAudio(
                        it.id,
                        audio.title,
                        audio.artist,
                        audio.album
                    ) else false
                QuickItem(
                    dataType = ItemType.AUDIO_COLLECTION_ITEM.dataType,
                    viewType = ItemType.AUDIO_COLLECTION_ITEM.viewType,
                    data = it,
                    uiMode = 1,
                    isSelected = isContains
                )
            }
            // Runs on the main thread, where adapter updates belong.
            launchOnMain {
                adapter.submitListWithCallback(items, null)
            }
        }
    }

    override fun onItemSelected(
        position: Int,
        item: QuickItem,
        viewBinding: ItemViewBinding,
        selected: Boolean
    ) {
        if(item.viewType == ItemType.AUDIO_COLLECTION_ITEM.viewType){
            // Each item is rebuilt as a new QuickItem, so the flags changed below are set on new
            // objects rather than on the items the adapter already holds.
            val newItems = adapter.getCurrentItems().map { currentItem ->
                QuickItem(
                    dataType = currentItem.dataType,
                    viewType = currentItem.viewType,
                    data = currentItem.data,
                    uiMode = currentItem.uiMode,
                    isSelected = currentItem.isSelected,
                    highLightWord = currentItem.highLightWord,
                    extraData = currentItem.extraData,
                    isDirty = currentItem.isDirty
                )
            }
            // Changes the state only when it differs. For example, if the item at position 2 is
            // unselected and selected is true, it becomes selected and dirty, while the other
            // items keep their flags.
            if(newItems[position].isSelected!=selected){
                newItems[position].isSelected = selected
                newItems[position].isDirty = true
            }
            adapter.submitListWithCallback(newItems, null)
        }
    }

    /** Leaves the pick-playlists sheet once the songs were handed over. */
    fun exitSelectionMode() {
        // The holder's callback runs before the sheet closes, and a null holder is skipped.
        dialogHolder?.invoke()
        // Dismissing this way still works after the fragment's state has been saved.
        dismissAllowingStateLoss()
    }

    companion object {
        /** The sheet for adding the songs of [audioPathArray] to playlists. */
        fun newInstance(audioPathArray: Array<String>) = AudioCollectionFragment().apply {
            arguments = Bundle().apply { putStringArray("audio_string_array", audioPathArray) }
        }
    }
}
