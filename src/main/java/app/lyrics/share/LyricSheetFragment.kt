/*
 * Shows the current lyrics as a list under a drag handle and wires three buttons to click
 * listeners that read the selected cues. onCreateView inflates the layout and fills binding,
 * initViews attaches the adapter and listeners through it, and initData parses the view model's
 * lyric text into cues for the shared adapter.
 */
package app.lyrics.share

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonGroup
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.AppSettings
import layouts.MainActivityObserver
import lyrics2.LyricCue.LrcCue
import app.lyrics.render.LyricContentLine
import app.lyrics.render.LyricParser
import base.BaseFragment
import app.ui.RequestHolder
import app.image.launchOnMain
import app.image.launchOnIo
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel

class LyricSheetFragment : BaseFragment() {
    /**
     * Both view models are scoped to the activity, so their state is shared with its other
     * fragments; lyricViewModel supplies the current media item and the raw lyric text.
     */
    val lyricViewModel: PlaybackViewModel by activityViewModels()
    val playerViewModel: SettingsViewModel by activityViewModels()
    /**
     * Assigned only in onCreateView, so initViews must run after it or this lateinit access
     * throws.
     */
    lateinit var binding: MainActivityObserver

    /**
     * Lives as long as the fragment; the poster and copy listeners read its cues through
     * joinSelectedCues.
     */
    val lyricAdapter = LyricCueAdapter()

    override fun initViews() {
        binding.recyclerView.adapter = lyricAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Each listener gets this fragment with action code 0, which makes it cast back to
        // LyricSheetFragment.
        binding.playTimeButton.setOnClickListener(AlbumPlayTime(this, 0))
        binding.posterButton.setOnClickListener(ActionClickListener(this, 0))
        binding.copyButton.setOnClickListener(ShareClickListener(this, 0))
    }

    override fun initData() {
        // Null or blank text leaves the adapter unchanged.
        lyricViewModel.statusText.value?.takeIf { it.isNotBlank() }?.let { text ->
            launchOnIo {
                val hideExtraInfo = AppSettings.hideLyricExtraInfo.value
                val lyrics = LyricParser.parse(text, hideExtraInfo)
                launchOnMain {
                    // Only LyricContentLine entries become cues; other parsed line types are
                    // dropped, and each kept line carries its start time and display text.
                    val cues = lyrics.filterIsInstance<LyricContentLine>()
                        .map { LrcCue(it.startTime, it.displayText()) }
                    // Clearing, refilling and notifying share one launchOnMain block, so the
                    // adapter is told of the new list in the same step that replaces it.
                    lyricAdapter.cues.clear()
                    // The index is never -1, so every holder starts with the flag cleared.
                    lyricAdapter.cues.addAll(cues.mapIndexed { index, cue ->
                        RequestHolder<LrcCue>(0).also { h ->
                            h.pending = index == -1
                            h.callback = cue
                        }
                    })
                    lyricAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131492947, container, false)

        // Each lookup throws NullPointerException naming the missing ID if the inflated layout
        // lacks that view.
        val copyButton = view.findViewById<MaterialButton>(2131296463)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(2131296463)}"
            )
        val playTimeButton = view.findViewById<MaterialButton>(2131296464)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(2131296464)}"
            )
        val posterButton = view.findViewById<MaterialButton>(2131296465)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(2131296465)}"
            )
        // These three lookups only confirm the views exist; their results are not kept.
        view.findViewById<MaterialButtonGroup>(2131296476)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(2131296476)}"
            )
        view.findViewById<BottomSheetDragHandleView>(2131296626)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(2131296626)}"
            )
        val recyclerView = view.findViewById<RecyclerView>(2131297223)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(2131297223)}"
            )
        view.findViewById<MaterialTextView>(2131297559)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(2131297559)}"
            )
        // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException.
        val root = view as CoordinatorLayout
        binding = MainActivityObserver(
            root,
            copyButton,
            playTimeButton,
            posterButton,
            recyclerView
        )
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
