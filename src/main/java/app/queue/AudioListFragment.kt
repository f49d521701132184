/*
 * Shows the playback queue as a list inside a fragment that reads and drives the activity-scoped
 * PlaybackViewModel. onCreateView inflates the binding, then onViewCreated sets up the list, a
 * scroll velocity listener, the location button, a coroutine collector and four LiveData
 * observers. The lateinit binding and layoutManager must not be touched before those two callbacks
 * run. submitAudioList replaces the adapter contents with copies of the entities, and hiding or
 * showing the fragment refreshes the selection or the edge clip region.
 */
package app.queue

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.player.ui2.PlayerAction
import app.playlist2.AudioQueueAdapter
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.ScrollVelocityListener
import app.ui.binding.AudioListBinding
import app.ui.binding2.ItemType
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import animation2.dpIntToPx
import animation2.dpToPxInt
import animation2.setRoundedOutline
import ink.trantor.android.media.audio.AudioMediaEntity
import kotlinx.coroutines.launch
import viewbinding.ItemViewBinding
import ink.trantor.coneplayer.ObserverAdapter

/*======= AUDIO QUEUE =======*/
class AudioListFragment : Fragment(), ItemClickListener {
    val audioViewModel: PlaybackViewModel by activityViewModels()

    private val entityViewModel: SettingsViewModel by activityViewModels()


    /**
     * Built at construction from the fragment's own lifecycleScope, not the view's, with this
     * fragment as its click listener, so it outlives a destroyed and recreated view.
     */
    val adapter = AudioQueueAdapter(lifecycleScope, this)
    lateinit var binding: AudioListBinding
    lateinit var layoutManager: LinearLayoutManager


    /**
     * Both viewType and dataType must match the audio item type before the cast, so long-presses
     * on other item types are ignored instead of failing the cast.
     */
    override fun onItemLongClick(viewType: Int, viewBinding: ItemViewBinding, item: QuickItem) {
        if (item.viewType == ItemType.AudioItemType.viewType && item.dataType == ItemType.AudioItemType.dataType) {
            val audioEntity = item.data as AudioMediaEntity
            audioViewModel.dispatchAction(
                PlayerAction.SeekMediaItemByAudioMedia(audioEntity)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AudioListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // On becoming visible again the adapter highlights the current media item, and does
            // nothing if there is none.
            audioViewModel.currentMediaItem.value?.run {
                adapter.updateSelection(this)
            }
        }
        //submit clip rect
        if (hidden && binding.wrapper.width > 0 && binding.wrapper.height > 0) {
            // Width and height are read again when the delayed block runs, 300 ms later, so the
            // rect uses the size at that moment.
            binding.root.postDelayed({
                binding.edgeView.setClipRegion(
                    RectF(
                        0f,
                        0f,
                        binding.wrapper.width.toFloat(),
                        binding.wrapper.height.toFloat(),
                    )
                )
            }, 300)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.wrapper.setFastScrollEnabled(false)
        binding.wrapper.setAdapter(adapter)
        // The manager is also kept in the layoutManager field so other code in the fragment can
        // reach it.
        binding.wrapper.setLayoutManager(
            LinearLayoutManager(requireContext()).also {
                layoutManager = it
            }
        )
        binding.wrapper.recyclerView.addOnScrollListener(
            ScrollVelocityListener(
                requireContext(),
                ScrollListener(this)
            )
        )

        //init views
        binding.location.setRoundedOutline(
            dpIntToPx(35, binding.root.resources)
        )
        binding.location.setOnClickListener(ScrollToCurrentClickListener(this))
        binding.location.setOnLongClickListener(ScrollToTopLongClickListener(this))

        //set list + collect flow
        lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope, so collection continues until the fragment is
            // destroyed, not just its view.
            QueueStateCollector(this@AudioListFragment).collectState()
        }

        //update playing state
        audioViewModel.audioPlaybackStateLive.observe(
            viewLifecycleOwner,
            Observer(PlaybackQueueUpdater(this))
        )

        //observe changes to the current item
        audioViewModel.currentMediaItem.observe(
            viewLifecycleOwner,
            Observer(ImageTxtUpdater(this, 0))
        )
        // These observers are tied to viewLifecycleOwner and are removed when the view is
        // destroyed, then added again on the next onViewCreated.
        audioViewModel.repeatMode.observe(
            viewLifecycleOwner,
            ObserverAdapter(QueueObserver(0, this))
        )
        audioViewModel.playbackState.observe(
            viewLifecycleOwner,
            ObserverAdapter(ListAlphaObserver(0, this))
        )
    }

    /**
     * Each entity is copied and wrapped as an audio item with 30 dp start and end margins stored
     * in extraData. Each item starts as not playing, and the callback is null.
     */
    fun submitAudioList(items: List<AudioMediaEntity>) {
        adapter.onItemsReplacedWithCallback(
            items.map {
                QuickItem(
                    ItemType.AudioItemType.dataType,
                    ItemType.AudioItemType.viewType,
                    it.copy(),
                    extraData = Bundle().apply {
                        putInt("margin_start", dpToPxInt(30, resources))
                        putInt("margin_end", dpToPxInt(30, resources))
                    }
                ).apply {
                    setPlaying(false)
                }
            },
            null
        )
    }
}
