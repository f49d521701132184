/*
 * Shows a sheet of actions for one audio file, identified only by the path passed in through
 * newInstance. initData reads the arguments, builds the menu entries and then fills the header and
 * format tags from a background lookup by path. Each entry carries a numeric action id, and the
 * adapter listener turns that id into another sheet, a view-model dispatch, a callback or an
 * external activity, usually closing this sheet afterwards. The binding is assigned in
 * onCreateView and must exist before initViews or initData touch it. The four view models are
 * shared with the host activity.
 */
package app.ui.actions

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation2.hide
import animation2.setVisible
import app.ai.AudioStoryFragment
import app.audio.query.AudioInfoFragment
import app.audio.query2.AudioEntity
import app.audio2.AudioMediaSearcher
import app.audio2.AudioQualityIcons
import base.BaseFragment
import app.tageditor.DurationDialog
import app.image.launchOnMain
import app.image.launchOnIo
import app.image.runIfAdded
import app.playlist.dialog.AudioCollectionFragment
import app.player.ui2.PlayerAction
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.ui.binding.DetailBinding
import app.ui.binding2.ItemType
import app.viewmodel.ActionViewModel
import app.viewmodel.AlbumRepository
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.UiEvent
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getStringById
import ink.trantor.coneplayer.setAlbumArt
import ink.trantor.coneplayer.showToast
import ink.trantor.coneplayer.toast
import ink.trantor.coneplayer.ui.quickitem.musicmenu.MusicMenu
import ink.trantor.coneplayer.ui.quickitem.tag.TagEntity
import viewbinding.ItemViewBinding

/**
 * 音乐快捷菜单列表弹窗
 */
class MusicMenuFragment : BaseFragment() {

    /**
     * Each view model is taken from the hosting activity's store rather than this fragment's, so
     * it is the same instance the activity and its other fragments see; requireActivity throws if
     * these are first read while detached.
     */
    private val shareViewModel: ActionViewModel by createViewModelLazy(ActionViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })
    private val mediaViewModel: AlbumRepository by createViewModelLazy(AlbumRepository::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })
    private val playlistViewModel: PlaybackViewModel by createViewModelLazy(PlaybackViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })
    val playerViewModel: SettingsViewModel by createViewModelLazy(SettingsViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })

    companion object Factory {
        // The delete flag is stored as false for cue entries whatever the caller asks: isCue true
        // with isShowDelete true stores false. Only the path is kept, so the entity itself is
        // looked up again later.
        fun newInstance(audioMediaEntity: AudioMediaEntity, isShowDelete: Boolean = true, isDeleteFromPlaybackList: Boolean = false, isShowSelect: Boolean = false): MusicMenuFragment {
            return MusicMenuFragment().apply {
                arguments = Bundle().apply {
                    putString("audio_path", audioMediaEntity.data)
                    putBoolean("is_show_delete", !audioMediaEntity.isCue && isShowDelete)
                    putBoolean("is_delete_from_playback_list", isDeleteFromPlaybackList)
                    putBoolean("is_show_select", isShowSelect)
                }
            }
        }
    }

    /**
     * Both members have empty default bodies, so a caller overrides only what it needs; onRemove
     * runs for action 6 and onSelect for action 7.
     */
    interface MenuCallback {
        fun onRemove() {}
        fun onSelect() {}
    }

    // 标签项不处理点击
    class TagItemCallback : ItemClickListener

    // 移除或删除回调
    var callback: MenuCallback? = null

    /**
     * Accessing this before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DetailBinding

    // 音频文件路径
    private var audioPath: String? = null

    // 是否显示删除按钮
    private var isShowDelete: Boolean = true
    /**
     * Adds the action 6 entry when true.
     */
    private var isDeleteFromPlaybackList: Boolean = false
    /**
     * Adds the action 7 entry when true.
     */
    private var isShowSelect: Boolean = false

    // 当前音频
    private var currentAudio: AudioEntity? = null

    /**
     * The listener overrides nothing, so taps on format tags have no effect; both adapters run on
     * the fragment's lifecycleScope.
     */
    private val tagAdapter = QuickItemAdapter(lifecycleScope, TagItemCallback())

    private val menuAdapter = QuickItemAdapter(lifecycleScope, object : ItemClickListener {
        // MusicMenuViewHolder reports a tap on an entry here. Each branch matches an action id set
        // in loadArgumentsAndMenus, and an unknown id does nothing.
        override fun onItemLongClick(position: Int, viewBinding: ItemViewBinding, item: QuickItem) {
            (item.data as? MusicMenu)?.let {
                // The ids are not list positions: entries appear in the order built in initData,
                // and optional entries are appended after the fixed ones.
                when (it.action) {
                    // Opens the collection sheet with a one-element path array; the sheet closes
                    // even when the path is null and nothing opened.
                    0 -> {
                        audioPath?.let { path ->
                            AudioCollectionFragment.newInstance(
                                audioPathArray = arrayOf(path)
                            ).showSheet(parentFragmentManager, "PlaybackListCollectionSelectBottomSheet")
                        }
                        dismissSheet()
                    }

                    1 -> {
                        launchOnIo {
                            // The entity is looked up again by path on each tap. If nothing is
                            // found, nothing is queued. As in 3 and 8, the sheet closes after the
                            // lookup: closing it first would cancel its scope and the lookup.
                            val audio = audioPath?.let { app.viewmodel.AlbumArtworkLoader().load(it) }
                            launchOnMain {
                                audio?.let { playlistViewModel.dispatchAction(PlayerAction.AddAudioAndSeekTo(it)) }
                                dismissSheet()
                            }
                        }
                    }

                    // The media-store id falls back to -1 when the path is null, and only a
                    // positive id opens the dialog; the dialog gets albumSummaryOrEditApp, or 1
                    // when that is null.
                    3 -> {
                        launchOnIo {
                            val id = audioPath?.let { AudioMediaSearcher.getAudioIdByPath(MyApplication.getInstance(), it) } ?: -1L
                            launchOnMain {
                                if (id > 0) {
                                    DurationDialog(id, activity, playerViewModel.albumSummaryOrEditApp.value ?: 1).run()
                                }
                                dismissSheet()
                            }
                        }
                    }

                    // A null or blank config value shows a toast and returns from the listener
                    // early, so this is the one branch that leaves the sheet open.
                    4 -> {
                        if (playerViewModel.configDispatch.value.orEmpty().isBlank()) {
                            showToast(getStringById(R.string.ai_api_key_not_configured))
                            return
                        }
                        AudioStoryFragment.Factory.newInstance(audioPath = audioPath).showSheet(parentFragmentManager, "AIExploreBottomSheet")
                        dismissSheet()
                    }

                    // Loads the entity by path off the main thread, then hands an OpenMediaAction
                    // to runIfAdded; if the entity is null, only the dismissal happens.
                    5 -> {
                        launchOnIo {
                            val audio = audioPath?.let { app.viewmodel.AlbumArtworkLoader().load(it) }
                            launchOnMain {
                                audio?.let { runIfAdded(OpenMediaAction(this@MusicMenuFragment, it)) }
                                dismissSheet()
                            }
                        }
                    }

                    // With no callback set, the tap only closes the sheet.
                    6 -> {
                        callback?.onRemove()
                        dismissSheet()
                    }

                    7 -> {
                        callback?.onSelect()
                        dismissSheet()
                    }

                    // Builds a media-store content URI from the id, so id 42 gives
                    // EXTERNAL_CONTENT_URI with 42 appended, and sends it with an explicit
                    // component, so no chooser is shown.
                    8 -> {
                        launchOnIo {
                            val id = audioPath?.let { AudioMediaSearcher.getAudioIdByPath(MyApplication.getInstance(), it) } ?: -1L
                            launchOnMain {
                                if (id > 0) {
                                    val context = activity
                                    val showToast = { resId: Int ->
                                        toast(resId)
                                    }

                                    val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
                                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                                        component = ComponentName("com.andrewkhandr.aspectpro", "com.andrewkhandr.aspectpro.MainActivity")
                                        type = "audio/*"
                                        putExtra(Intent.EXTRA_STREAM, uri)
                                        // Without this flag the receiving activity could not open
                                        // the content URI, since it is owned by the media
                                        // provider, not by that app.
                                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    }
                                    // A null activity means nothing is started. If the target
                                    // component is not installed, startActivity throws, and the
                                    // catch turns that into a toast.
                                    if (context != null) {
                                        try {
                                            context.startActivity(shareIntent)
                                        } catch (e: Exception) {
                                            showToast(R.string.app_not_installed)
                                        }
                                    }
                                }
                                dismissSheet()
                            }
                        }
                    }

                    9 -> {
                        audioPath?.let { path ->
                            AudioInfoFragment.Factory.newInstance(
                                audioFilePath = path,
                                mIsFormated = true
                            ).showSheet(parentFragmentManager, "AudioInfoBottomSheet")
                        }
                        dismissSheet()
                    }

                    // Nothing is dispatched until the path lookup in initData has set
                    // currentAudio; a null path is sent as an empty string.
                    100 -> {
                        currentAudio?.let { shareViewModel.dispatch(UiEvent.PlayAudioEvent(audioPath ?: "", it.title)) }
                        dismissSheet()
                    }
                }

            }
        }
    })

    @SuppressLint("UnsafeOptInUsageError")
    override fun initData() {
        // Bundle.getBoolean returns false for a missing key, so the defaults after ?: apply only
        // when arguments itself is null.
        audioPath = arguments?.getString("audio_path")
        isShowDelete = arguments?.getBoolean("is_show_delete") ?: true
        isDeleteFromPlaybackList = arguments?.getBoolean("is_delete_from_playback_list") ?: false
        isShowSelect = arguments?.getBoolean("is_show_select") ?: false

        binding.musicCover.setAlbumArt(audioPath, lifecycleScope)

        // 音乐菜单列表
        val musicMenuList = mutableListOf(
            MusicMenu(0, R.drawable.icon_list_add, getString(R.string.add_to_playlist)),
            MusicMenu(5, R.drawable.icon_navi_edit_solid, getStringById(R.string.edit_metadata)),
            MusicMenu(3, R.drawable.icon_sheel, getString(R.string.set_sheel_time)),
            MusicMenu(9, R.drawable.icon_info, getString(R.string.check_audio_info)),
            MusicMenu(1, R.drawable.icon_list, getString(R.string.add_to_queue)),
            MusicMenu(8, R.drawable.icon_gear_share_small, getString(R.string.share_with_other)),
            MusicMenu(4, R.drawable.icon_ai, getString(R.string.ai_story))
        )
        // Optional entries are appended in the order 6, 7, 100, below the fixed ones.
        if (isDeleteFromPlaybackList) {
            musicMenuList.add(MusicMenu(6, R.drawable.icon_ied_delete, getStringById(R.string.delete_from_playback_list)))
        }
        if (isShowSelect) {
            musicMenuList.add(MusicMenu(7, R.drawable.icon_popup_touch, getStringById(R.string.select)))
        }
        if (isShowDelete) {
            musicMenuList.add(MusicMenu(100, R.drawable.icon_ied_delete, getStringById(R.string.move_trash)))
        }
        // The AI entry stays only when aiExplore is exactly true; null counts as off.
        if (playerViewModel.aiExplore.value != true) musicMenuList.removeIf { it.action == 4 }
        menuAdapter.submitList(musicMenuList.map { QuickItem(ItemType.MUSIC_MENU_ITEM.dataType, ItemType.MUSIC_MENU_ITEM.viewType, data = it) })

        // The header and tags stay empty, and currentAudio stays null, when the path is null or no
        // row matches it.
        launchOnIo {
            audioPath?.let { MyApplication.getInstance().audioDao2().findByPath(it) }?.let { audio ->
                launchOnMain {
                    currentAudio = audio

                    // The artist line and its click listener are set only for a non-blank artist.
                    audio.artist.takeIf { !it.isNullOrBlank() }?.let { artist ->
                        binding.subtitleText.text = AppSettings.parseArtistSplitSettings().getFormatArtist(artist)
                        binding.subtitleText.setOnClickListener(ArtistClickListener(artist, this@MusicMenuFragment, audio))
                    }
                    // The title goes into durationText and the album into titleText, which opens
                    // the album view through AlbumOrThemeClickListener with type 0.
                    binding.durationText.text = audio.title
                    binding.titleText.text = audio.album
                    binding.titleText.setOnClickListener(AlbumOrThemeClickListener(type = 0, audio = audio, fragment = this@MusicMenuFragment))
                    binding.ratingView.rating = audio.rating
                    // A rating of 0 or less hides the rating bar.
                    binding.ratingView.setVisible(audio.rating > 0)

                    // 标签列表
                    val audioTagList = mutableListOf<TagEntity>()
                    val data = audio.data
                    val replayGain = audio.replayGainTrackGain
                    // The tag is the text after the last dot, so "a/b.flac" gives "flac"; a path
                    // with no dot yields the whole path.
                    data.split(".").lastOrNull()?.let { audioTagList.add(TagEntity(it)) }
                    // A value of -1 means unknown and adds no tag; integer division truncates, so
                    // 1411200 gives "1411kbps".
                    if (audio.bitRate != -1) audioTagList.add(TagEntity("${audio.bitRate / 1000}kbps"))
                    // A sample rate of 44100 gives "44.1kHz"; String.format uses the default
                    // locale, so the decimal separator can vary.
                    if (audio.sampleRate != -1) audioTagList.add(TagEntity("${String.format("%.1f", audio.sampleRate / 1000.0)}kHz"))
                    // Bit depth and channel count are always added, with no check for unknown
                    // values.
                    audioTagList.add(TagEntity("${audio.bitDepth}bits"))
                    audioTagList.add(TagEntity("${audio.channelCount}ch"))
                    if (!replayGain.isNullOrBlank()) audioTagList.add(TagEntity(replayGain))
                    tagAdapter.submitList(audioTagList.map { QuickItem(ItemType.MUSIC_TAG_ITEM.dataType, ItemType.MUSIC_TAG_ITEM.viewType, data = it) })
                }
            }
        }

        // The quality icon needs a separate entity lookup; it is hidden when the setting is off or
        // no entity is found.
        if (AppSettings.isAudioQualityIconShown()) {
            launchOnIo {
                val audio = audioPath?.let { app.viewmodel.AlbumArtworkLoader().load(it) }
                launchOnMain {
                    if (audio != null) AudioQualityIcons.setEntityQualityIcon(audio, binding.qualityIcon)
                    else binding.qualityIcon.hide()
                }
            }
        } else binding.qualityIcon.hide()
    }

    override fun initViews() {
        binding.musicCover.applyCoverImageRadius("musicCover", binding.musicCover)

        // A TextView scrolls marquee text only while it is selected.
        binding.durationText.isSelected = true

        // The menu is a vertical list and the format tags a horizontal row, each with its own
        // adapter.
        binding.topList.adapter = menuAdapter
        binding.topList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        binding.bottomList.adapter = tagAdapter
        binding.bottomList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false lets the fragment manager attach the root itself; attaching it here as
        // well would add the view twice.
        binding = DetailBinding.inflate(inflater, container, false)
        return binding.root
    }
}
