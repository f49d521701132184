/*
 * A bottom sheet that browses one folder of the media library and lets the user play its audio
 * files, open a file's menu, descend into subfolders or, when a callback is supplied, pick the
 * folder. newInstance stores the path in the arguments, handleArguments copies it into
 * parentAbsolutePath, and initData and initViews then read it, so handleArguments has to run
 * first. initData dismisses on a blank path and otherwise starts loadLordeDex in the lifecycle
 * scope. The adapter's listener reacts to rows: folders open a nested sheet sharing
 * onFolderSelected, and audio files play from audioFiles or open a menu.
 */
package app.lordedex.loader

import android.icu.text.Collator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.player.ui2.PlayerAction
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.quickadapter.ItemClickListener
import app.ui.actions.MusicMenuFragment
import app.ui.binding.AudioMediaLibraryBrowseBinding
import app.ui.binding2.ItemType
import viewutil.ViewFinder as BindingViews
import viewbinding.ItemViewBinding
import app.viewmodel.PlaybackViewModel
import app.widget.listeners.ActionClickListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.lordedex.MediaLibraryBrowseAudioFileItem
import ink.trantor.coneplayer.ui.personal.settings.lordedex.MediaLibraryBrowseFolderItem
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper
import animation2.hide
import animation2.show
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Each instance shows a single folder, and going deeper stacks a new instance rather than
 * reloading this one.
 */
class AudioMediaLibraryBrowseBottomSheet : BaseFragment() {
  lateinit var binding: AudioMediaLibraryBrowseBinding
  private val playbackViewModel: PlaybackViewModel by activityViewModels()
  /**
   * The listener tells rows apart by comparing the item's dataType and viewType with the ItemType
   * constants.
   */
  val adapter: QuickItemAdapter = QuickItemAdapter(lifecycleScope,
    object : ItemClickListener {
      // Only rows whose dataType is an audio file react here. If the row data is another type or
      // toPlaybackEntity returns null, nothing is shown. The menu goes into childFragmentManager,
      // so it belongs to this sheet.
      override fun onItemClick(
        item: QuickItem,
        viewBinding: ItemViewBinding,
      ) {
        // The rows' holders send a long press here and a tap to onItemLongClick: a long press on
        // an audio file opens its menu, and a tap plays it.
        if (item.dataType == ItemType.MEDIA_LIBRARY_BROWSE_AUDIO_FILE.dataType) {
          (item.data as? MediaLibraryBrowseAudioFileItem)?.toPlaybackEntity()?.let {
            // 14 was the default-arguments mask: every flag keeps its default.
            MusicMenuFragment.newInstance(
              it
            ).show(childFragmentManager, "PlaybackSettingsBottomSheet")
          }
        }
      }

      override fun onItemLongClick(
        position: Int,
        viewBinding: ItemViewBinding,
        item: QuickItem,
      ) {
        // A tap on a folder opens a nested sheet for that folder. It passes on the same
        // onFolderSelected so selection still works at any depth, and it goes through the
        // parent's fragment manager so the new sheet stacks beside this one.
        if (item.viewType == ItemType.MEDIA_LIBRARY_BROWSE_FOLDER.viewType) {
          (item.data as? MediaLibraryBrowseFolderItem)?.let { folder ->
            AudioMediaLibraryBrowseBottomSheet.newInstance(folder.absolutePath)
              .also { it.onFolderSelected = onFolderSelected }.show(
                this@AudioMediaLibraryBrowseBottomSheet.parentFragmentManager,
                "AudioMediaLibraryBrowseBottomSheet"
              )
          }
        } else if (item.viewType == ItemType.MEDIA_LIBRARY_BROWSE_AUDIO_FILE.viewType && item.dataType == ItemType.MEDIA_LIBRARY_BROWSE_AUDIO_FILE.dataType) {
          (item.data as? MediaLibraryBrowseAudioFileItem)?.toPlaybackEntity()?.let {
            // The tapped entity is found in audioFiles by its data field, and the whole list
            // becomes the queue. With audioFiles [a, b, c] and b tapped, index is 1 and playback
            // starts at b. No match gives -1, which takeIf drops, so nothing plays.
            audioFiles.indexOfFirst { ae -> ae.data == it.data }.takeIf { i -> i >= 0 }?.let { index ->
              playbackViewModel.playQueue(
                audioList = audioFiles,
                index = index,
                playWhenReady = true,
                listType = -1,
                listName = File(parentAbsolutePath).name,
              )
              // The player page is requested only after the queue has been set.
              playbackViewModel.dispatchAction(PlayerAction.ShowPlaybackPage)
              AppSettings.showProgressBarParticles
            }
          }
        }
      }
    })
  /**
   * Null means browse-only: the select button is hidden and the list runs to the bottom. Nested
   * sheets get the same reference, so one callback serves every depth.
   */
  var onFolderSelected: ((String) -> Unit)? = null
  /**
   * It is set in handleArguments, and reading it before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var parentAbsolutePath: String
  /**
   * It stays empty until loading fills it, and while empty a tap on an audio file finds no index
   * and plays nothing.
   */
  var audioFiles = listOf<AudioMediaEntity>()
  /**
   * SECONDARY strength treats strings that differ only in case as equal but keeps accent
   * differences.
   */
  val collator: Collator = Collator.getInstance(Locale.CHINA).also {
    it.strength = Collator.SECONDARY
  }

  override fun handleArguments(bundle: Bundle) {
    // A missing argument becomes "", which initData treats as blank.
    this.parentAbsolutePath = bundle.getString(ARG_PAHT, "")
  }

  override fun initData() {
    // isBlank also matches a path made only of whitespace, so such a sheet closes itself at once.
    if (parentAbsolutePath.isBlank())
      dismiss()
    else File(parentAbsolutePath).let {
      lifecycleScope.launch {
        loadLordeDex(it)
      }
    }
  }

  override fun initViews() {
    binding.tvDisplayPath.text = selectedPath()
    binding.rvPlayList.adapter = adapter
    binding.rvPlayList.layoutManager = LinearLayoutManager(requireContext())
    binding.rvPlayList.isFastScrollEnabled = false
    binding.btnSelectThisFolder.setOnClickListener(
      ActionClickListener(
        this,
        1
      )
    )
    // The select button shows only when a caller supplied onFolderSelected.
    if (onFolderSelected != null) {
      binding.btnSelectThisFolder.show()
    } else binding.btnSelectThisFolder.hide()
    // When picking a folder, the list ends above the select button; otherwise it reaches the parent's bottom
    (binding.rvPlayList.layoutParams as ConstraintLayout.LayoutParams).let {
      if (onFolderSelected != null) {
        it.bottomToTop = binding.btnSelectThisFolder.id
        // -1 is ConstraintLayout.LayoutParams.UNSET, which clears the constraint to the parent's
        // bottom.
        it.bottomToBottom = -1
      } else {
        it.bottomToTop = -1
        // 0 is ConstraintLayout.LayoutParams.PARENT_ID, which pins the list's bottom to the
        // parent.
        it.bottomToBottom = 0
      }
      // The params are assigned back so the changed constraints take effect in the next layout
      // pass.
      binding.rvPlayList.layoutParams = it
    }
  }

  override fun usesFullHeight(): Boolean {
    return true
  }

  fun dismissSheet() = dismiss()

  fun selectedPath(): CharSequence = if (parentAbsolutePath.isBlank()) {
    ""
  } else {
    // canonicalPath resolves ".." and symbolic links, so "/a/b/../c" shows as "/a/c" when there
    // are no links. If it throws, the raw path is shown.
    runCatching { File(parentAbsolutePath).canonicalPath }.getOrDefault(parentAbsolutePath)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // The binding is built by hand: each required view is looked up by ID, and a missing one
    // throws a NullPointerException that names its resource.
    val root = inflater.inflate(R.layout.audio_media_library_browse, container, false)
    fun missingView(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
    val btnSelectThisFolder = BindingViews.findChildViewById(root, R.id.btnSelectThisFolder) as MaterialButton?
      ?: missingView(R.id.btnSelectThisFolder)
    // The drag handle is checked but not kept, because the binding has no slot for it.
    BindingViews.findChildViewById(root, R.id.dragHandleView) as BottomSheetDragHandleView?
      ?: missingView(R.id.dragHandleView)
    val folderItemGroup = BindingViews.findChildViewById(root, R.id.folderItemGroup) as Group?
      ?: missingView(R.id.folderItemGroup)
    val folderItemGroupSecond = BindingViews.findChildViewById(root, R.id.folderItemGroupSecond) as Group?
      ?: missingView(R.id.folderItemGroupSecond)
    val loadProgress = BindingViews.findChildViewById(root, R.id.loadProgress) as LottieAnimationView?
      ?: missingView(R.id.loadProgress)
    val rvPlayList = BindingViews.findChildViewById(root, R.id.rvPlayList) as QuickRecyclerViewWrapper?
      ?: missingView(R.id.rvPlayList)
    val tvDisplayPath = BindingViews.findChildViewById(root, R.id.tvDisplayPath) as MaterialTextView?
      ?: missingView(R.id.tvDisplayPath)
    val layout = root as ConstraintLayout
    binding = AudioMediaLibraryBrowseBinding(
      layout,
      btnSelectThisFolder,
      folderItemGroup,
      folderItemGroupSecond,
      loadProgress,
      rvPlayList,
      tvDisplayPath
    )
    return layout
  }

  companion object Factory {
    const val ARG_PAHT = "arg_parent_path"

    /**
     * The path travels in the fragment's arguments rather than a constructor, so it is still there
     * after the system recreates the fragment.
     */
    fun newInstance(absolutePath: String): AudioMediaLibraryBrowseBottomSheet {
      return AudioMediaLibraryBrowseBottomSheet().also {
        it.arguments = Bundle().also { bundle ->
          bundle.putString(ARG_PAHT, absolutePath)
        }
      }
    }
  }
}
