/*
 * Shows one stored AI answer as selectable text in a bottom-sheet list. onCreateView inflates the
 * queue layout and fills the lateinit binding. initViews attaches the adapter and a vertical
 * layout manager to the wrapper. initData reads the saved answer in an IO coroutine and submits it
 * from a main-thread one. Because the binding is shared state, initViews depends on onCreateView
 * having returned first.
 */
package app.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import ai.service.AiCacheKeys
import base.BaseFragment
import app.image.launchOnMain
import app.image.launchOnIo
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.ui.binding.QueueBinding
import app.ui.binding2.ItemType
import app.viewmodel.AlbumRepository
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.text.TextEntity
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper

class AiAnswerFragment : BaseFragment() {
    private val albumRepository: AlbumRepository by activityViewModels<AlbumRepository>()
    private val playbackViewModel: PlaybackViewModel by activityViewModels<PlaybackViewModel>()
    private val settingsViewModel: SettingsViewModel by activityViewModels<SettingsViewModel>()

    private lateinit var binding: QueueBinding

    /**
     * The adapter is built at construction with the fragment's lifecycleScope. The listener object
     * overrides nothing, so item clicks fall back to the interface's defaults.
     */
    private val answerAdapter = run {
        QuickItemAdapter(lifecycleScope, object : ItemClickListener {})
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflater = layoutInflater

        val resource = R.layout.content_queue
        val root = inflater.inflate(resource, container, false)

        // Holds the ID of the view currently being looked up, so the exception names whichever
        // view was absent: the drag handle ID if that lookup fails, otherwise the wrapper ID.
        var resourceId = R.id.queue_bsdhandleview
        if (root.findViewById<BottomSheetDragHandleView>(resourceId) != null) {
            resourceId = R.id.wrapper
            val queueWrapper = root.findViewById<QuickRecyclerViewWrapper>(resourceId)
            if (queueWrapper != null) {
                // This cast throws ClassCastException if the layout's root is not a
                // ConstraintLayout.
                val rootView = root as ConstraintLayout
                binding = QueueBinding(rootView, queueWrapper)
                return rootView
            }
        }

        val res = root.resources
        val resName = res.getResourceName(resourceId)
        throw NullPointerException("Missing required view with ID: " + resName)
    }

    override fun usesFullHeight() = true

    override fun initViews() {
        val currentBinding = binding
        val adapter = answerAdapter
        currentBinding.queueWrapper.setAdapter(adapter)

        binding.queueWrapper.setLayoutManager(LinearLayoutManager(requireContext()))
    }

    override fun initData() {
        launchOnIo(this) {
            val itemsList = mutableListOf<QuickItem>()
            // A missing key returns the empty default, so the list still gets one blank text item
            // rather than none.
            val result = MyApplication.GlobalPrefs.getInstance().settingsRepository().getString(AiCacheKeys.currentSummaryName(), "")

            launchOnMain(this@AiAnswerFragment) {

                // Exactly one selectable text item is built per load.
                itemsList.add(QuickItem(ItemType.TEXT_ITEM.dataType, ItemType.TEXT_ITEM.viewType, TextEntity(result, selectable = true)))

                answerAdapter.submitList(itemsList)
            }
        }
    }
}
