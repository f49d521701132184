/*
 * Shows the cached AI comments for the song that is playing, either as a list or as an empty-state
 * group. onCreateView inflates the layout, checks that each required view exists and builds the
 * binding, and initViews wires the adapter, spacing and layout manager onto the list. Each lyrics
 * result from the activity-shared playback view model starts a read of cached JSON on the IO
 * dispatcher. The comments are then filtered and sorted, and the work switches back to the main
 * thread to pick which view to show. The binding is lateinit and set only in onCreateView, so any
 * use of it must come after that.
 */
package app.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import ai.service.AiCacheKeys
import animation2.hide
import animation2.show
import base.BaseFragment
import app.album.LyricsClickListener
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.ui.LastItemBottomSpacing
import app.ui.binding.AiCommentsBinding
import app.ui.binding2.ItemType
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.aicomment.AICommentEntity
import ink.trantor.coneplayer.ui.quickitem.aicomment.AudioAICommentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiCommentFragment: BaseFragment() {
    val playbackViewModel by activityViewModels<PlaybackViewModel>()
    val settingsViewModel by activityViewModels<SettingsViewModel>()
    /**
     * ItemClickListener is implemented by EmptyCommentCallback, which adds no members of its own,
     * so clicks fall to whatever defaults that interface declares.
     */
    private val commentAdapter = QuickItemAdapter(
        scope = lifecycleScope,
        quickItemClickListener = EmptyCommentCallback()
    )

    override fun usesFullHeight(): Boolean = true

    override fun initData() {
        // The comments of the playing song are cached under its artist, title and album.
        playbackViewModel.lyricsResult.observe(viewLifecycleOwner) {
            // Every emission reloads the list, so a song change replaces the shown comments;
            // observing with viewLifecycleOwner stops updates once the view is destroyed.
            loadComments(AiCacheKeys.commentsCacheKey(it.artist, it.title, it.album))
        }
    }

    private fun loadComments(settingsKey: String) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                readComments(settingsKey)
            }
        }
    }

    private suspend fun readComments(settingsKey: String) {
        // A missing key yields the empty-string default, and Gson returns null for empty input,
        // which is why the parsed value is nullable.
        val json = MyApplication.GlobalPrefs.getInstance().settingsRepository().getString(settingsKey, "")
        val commentList: AudioAICommentList? = Gson().fromJson(json, AudioAICommentList::class.java)

        // keep only displayable comments, most liked first
        val presets = (commentList ?: AudioAICommentList(ArrayList())).comments
        // sortedWith is stable, so comments with equal like counts keep their stored order.
        val displayed = presets.filter { it.canDisplay() }.sortedWith(LikeCountComparator())

        // Views may only be touched on the main thread, so the result is handed back before
        // updating the binding.
        withContext(Dispatchers.Main) {
            updateCommentList(displayed)
        }
    }

    private fun updateCommentList(displayed: List<AICommentEntity>) {
        if (displayed.isEmpty()) {
            binding.emptyGroup.show()
            binding.rvSettings.hide()
        } else {
            binding.emptyGroup.hide()
            binding.rvSettings.show()
            val items = displayed.map{
                // Every comment gets the same data and view type, so the adapter renders all of
                // them with one layout.
                QuickItem(ItemType.AI_COMMENT_ITEM.dataType, ItemType.AI_COMMENT_ITEM.viewType, it)
            }

            commentAdapter.submitListWithCallback(items, null)
        }

    }

    override fun initViews() {
        binding.rvSettings.adapter = commentAdapter
        binding.rvSettings.addItemDecoration(
            LastItemBottomSpacing(50)
        )
        binding.rvSettings.layoutManager = LinearLayoutManager(requireContext())

        binding.button.setOnClickListener(LyricsClickListener(this, 2))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.ai_comments, container, false)
        // Each lookup throws with the resource name if the layout lacks that ID, so even views the
        // binding does not keep fail early rather than later.
        val button = view.findViewById<FloatingActionButton>(R.id.button)
            ?: throw missingView(view, R.id.button)
        view.findViewById<BottomSheetDragHandleView>(R.id.drag_handle)
            ?: throw missingView(view, R.id.drag_handle)
        view.findViewById<LottieAnimationView>(R.id.emptyAni)
            ?: throw missingView(view, R.id.emptyAni)
        val emptyGroup = view.findViewById<Group>(R.id.emptyGroup)
            ?: throw missingView(view, R.id.emptyGroup)
        view.findViewById<MaterialTextView>(R.id.emptyText)
            ?: throw missingView(view, R.id.emptyText)
        val rvSettings = view.findViewById<RecyclerView>(R.id.rvSettings)
            ?: throw missingView(view, R.id.rvSettings)
        // The cast requires the layout root to be a CoordinatorLayout; any other root throws
        // ClassCastException here.
        binding = AiCommentsBinding(view as CoordinatorLayout, button, emptyGroup, rvSettings)
        return binding.root
    }

    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    private lateinit var binding: AiCommentsBinding

    private class LikeCountComparator : Comparator<AICommentEntity> {
        override fun compare(a: AICommentEntity, b: AICommentEntity): Int =
            compareValues(b.likeCount.toIntOrNull() ?: 0, a.likeCount.toIntOrNull() ?: 0)
    }

    private class EmptyCommentCallback : ItemClickListener
}
