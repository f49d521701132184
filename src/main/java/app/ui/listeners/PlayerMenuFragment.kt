/*
 * Builds the bottom menu for the playing track and routes each menu choice to another sheet, a
 * background task or a UiEvent. initData fills the vertical list with MusicMenu entries and keeps
 * the header text in sync through observers on currentMediaItem. initViews attaches the adapters
 * and wires the header shortcuts and the clipboard long-press. The view models are
 * activity-scoped, so the tap handlers read currentMediaItem.value at the moment of the tap rather
 * than a copy taken when the menu was built.
 */
package app.ui.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.ui.binding.MusicItemBinding
import app.ui.binding2.ItemType
import app.ui.actions.CoverImageLoader
import app.image.runIfAdded
import app.image.launchOnIo
import app.player.getAlbum
import app.player.getArtist
import app.player.getDataPath
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickAdapter
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import viewbinding.ItemViewBinding
import app.settings.handlers.KaraokeFragment
import app.settings.handlers.LyricSettingsFragment
import app.slider.ui.SliderFragment
import app.lyrics.share.LyricSheetFragment
import app.dialog3.MediaControlDialog
import app.ui.sleeptimer.SleepTimerFragment
import app.ai.AiCommentFragment
import app.ai.AudioStoryFragment
import app.viewmodel.ActionViewModel
import app.viewmodel.AlbumRepository
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.UiEvent
import animation2.setSquircleOutline
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.musicmenu.MusicMenu
import storage.ArtistLoader

/**
 * Bottom menu for the playing track. The header shows cover, album, artist - title and a quality
 * badge, and a tap on a list entry runs its action (the entry's holder reports the tap through
 * onItemLongClick). Most actions close the menu after opening their sheet.
 */
class PlayerMenuFragment : BaseFragment() {
    private val actionViewModel: ActionViewModel by activityViewModels()
    val playerViewModel: PlaybackViewModel by activityViewModels()
    private val audioQualityViewModel: AlbumRepository by activityViewModels()
    val aiViewModel: SettingsViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MusicItemBinding

    val horizontalAdapter = QuickItemAdapter(
        lifecycleScope,
        object : ItemClickListener {})

    /**
     * Built at construction with the fragment's lifecycleScope. Each row's MusicMenu.action is an
     * integer code matched by the when below, and initData creates the same codes.
     */
    private val menuAdapter = QuickItemAdapter(lifecycleScope, object : ItemClickListener {
        // A tap on a menu row arrives here (MusicMenuViewHolder reports it as onItemLongClick).
        override fun onItemLongClick(
            position: Int, viewBinding: ItemViewBinding, item: QuickItem
        ) {
            // Rows whose data is not a MusicMenu are ignored and the menu stays open.
            val menu = item.data as? MusicMenu ?: return
            when (menu.action) {
                2 -> {
                    // Uses parentFragmentManager so the new sheet belongs to the same manager as
                    // this menu, not to this menu as a child that would be removed with it on
                    // dismiss.
                    SliderFragment().show(parentFragmentManager, "SpeedSettingsBottomSheet")
                    dismiss()
                }

                3 -> {
                    // With no current track nothing is started, but the dismiss below still closes
                    // the menu.
                    playerViewModel.currentMediaItem.value?.let { mediaItem ->
                        val scope = mediaItem.getDataPath()

                        // Passes the current track's data path, together with this fragment, to
                        // runIfAdded.
                        runIfAdded(QuickAdapter(this@PlayerMenuFragment, scope))
                    }
                    dismiss()
                }

                4 -> {
                    dismiss()
                    LyricSheetFragment().show(parentFragmentManager, "LRCShareFragment")
                }

                5 -> {
                    dismiss()
                    LyricSettingsFragment().show(
                        parentFragmentManager, "LyricSettingsBottomSheet"
                    )
                }

                6 -> {
                    MediaControlDialog().show(
                        parentFragmentManager, "RepeaterSettingsBottomSheet"
                    )
                    dismiss()
                }

                8 -> {
                    // A null config becomes "" through orEmpty and counts as blank. The early
                    // return skips dismiss(), so the menu stays open behind the toast.
                    if (aiViewModel.configDispatch.value.orEmpty().isBlank()) {
                        ArtworkUtils.showToast(ArtworkUtils.getStringById(2131952544))
                        return
                    }
                    playerViewModel.currentMediaItem.value?.let { mediaItem ->
                        val scope = mediaItem.getDataPath()

                        AudioStoryFragment().apply {
                            arguments = Bundle().apply {
                                // AudioStoryFragment receives the track's data path as the
                                // "key_audio_PATH" argument.
                                putString("key_audio_PATH", scope)
                            }
                        }.show(parentFragmentManager, "AIExploreBottomSheet")
                    }
                    dismiss()
                }

                9 -> {
                    // Same config gate as case 8: blank or null shows the toast and keeps the menu
                    // open.
                    if (aiViewModel.configDispatch.value.orEmpty().isBlank()) {
                        ArtworkUtils.showToast(ArtworkUtils.getStringById(2131952544))
                        return
                    }
                    AiCommentFragment().show(parentFragmentManager, "AICommentsBottomSheet")
                    dismiss()
                }

                10 -> {
                    KaraokeFragment().show(parentFragmentManager, "VisualizerSettingsBottomSheet")
                    dismiss()
                }

                11 -> {
                    playerViewModel.currentMediaItem.value?.let { mediaItem ->
                        val scope = mediaItem.getDataPath()

                        // Runs ArtistLoader for the current path on the IO helper, with this
                        // fragment passed along.
                        launchOnIo(ArtistLoader(scope, this@PlayerMenuFragment))
                    }

                    dismiss()
                }

                12 -> {
                    SleepTimerFragment().show(parentFragmentManager, "SkipSettingsBottomSheet")
                    dismiss()
                }

                13 -> {
                    // Cue tracks cannot be played this way
                    val currentMediaItem = playerViewModel.currentMediaItem.value
                    if (currentMediaItem != null) {
                        // Missing extras or a missing "media_type" key both yield "", which is
                        // treated as not cue.
                        val mediaType = currentMediaItem.mediaMetadata.extras?.getString("media_type") ?: ""
                        if (mediaType == "cue") {
                            ArtworkUtils.showToast(ArtworkUtils.getStringById(2131952548))
                            // Returning here skips dismiss(), so after the toast the menu stays
                            // open.
                            return
                        }
                    }

                    // The title is read again from currentMediaItem.value rather than from
                    // mediaItem. A null title is sent as "".
                    playerViewModel.currentMediaItem.value?.let { mediaItem ->
                        actionViewModel.dispatch(
                            UiEvent.PlayAudioEvent(
                                mediaItem.getDataPath(),
                                playerViewModel.currentMediaItem.value?.mediaMetadata?.title?.toString() ?: ""
                            )
                        )
                    }
                    // Closes the menu even when there was no current item and nothing was
                    // dispatched.
                    dismiss()
                }

                else -> {
                    // No action defined for this menu
                }
            }
        }
    })

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = MusicItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
        // This is the first of two observers on currentMediaItem; both run on every change.
        playerViewModel.currentMediaItem.observe(viewLifecycleOwner) { mediaItem ->
            // Look up the audio entity of the current track and show its quality badge.
            // The `!!` assumes the observer never receives a null item; a null here throws.
            launchOnIo(LoadAudioEntityCoroutine(this, mediaItem!!))
        }

        // List order is display order. Each MusicMenu takes the action code, a drawable resource
        // id and a label; codes 8 and 9 share the same drawable id.
        val items = mutableListOf(
            MusicMenu(
                2, 2131231303, ArtworkUtils.getStringById(2131952350)
            ), MusicMenu(
                6, 2131231323, getString(2131952194)
            ), MusicMenu(
                3, 2131231324, getString(2131952189)
            ), MusicMenu(
                4, 2131231032, getString(2131952196)
            ), MusicMenu(
                5, 2131231050, getString(2131952191)
            ), MusicMenu(
                10, 2131230871, getString(2131952201)
            ), MusicMenu(
                11, 2131231321, getString(2131952182)
            ), MusicMenu(
                8, 2131230903, getString(2131952181)
            ), MusicMenu(
                9, 2131230903, getString(2131952180)
            ), MusicMenu(
                13, 2131230942, getString(2131951902)
            )
        )

        // Takes "duration" from the item's extras. With no item or no extras it falls back to 0L,
        // so the sleep-timer entry is left out.
        val scope = playerViewModel.currentMediaItem.value?.mediaMetadata?.extras?.getLong("duration") ?: 0L
        // The threshold is 5 * 60 * 1000 = 300000. For example, 360000 adds the entry and 240000
        // does not.
        if (scope > 5 * 60 * 1000) {
            // Index 0 puts the sleep-timer entry (code 12) above all the others.
            items.add(
                0, MusicMenu(
                    12, 2131231309, ArtworkUtils.getStringById(2131952477)
                )
            )
        }

        // Only an explicit true keeps the entries; a null setting value removes them as well.
        if (aiViewModel.aiExplore.value != true) {
            items.removeAll(MusicMenuAction8Predicate())
        }
        if (aiViewModel.aiComments.value != true) {
            items.removeAll(MusicMenuAction9Predicate())
        }

        // Each entry is wrapped with the MUSIC_MENU_ITEM data and view types so the adapter can
        // pick its holder.
        val quickItems = items.map { QuickItem(
                dataType = ItemType.MUSIC_MENU_ITEM.dataType,
                viewType = ItemType.MUSIC_MENU_ITEM.viewType,
                data = it
            ) }
        // The list is submitted once here, so later changes to the settings do not update an open
        // menu.
        menuAdapter.submitListWithCallback(quickItems, null)

        // The artist falls back to the disguise_artist string when blank. For example, artist ""
        // and title "Song" produce "<fallback> - Song".
        playerViewModel.currentMediaItem.observe(viewLifecycleOwner) { item ->
            val display =
                item.getArtist().takeIf { it.isNotBlank() } ?: ArtworkUtils.getStringById(R.string.disguise_artist)
            binding.musicArtist.text = buildString {
                append(display)
                append(" - ")
                // The title comes from currentMediaItem.value, which is the same item the observer
                // just received.
                append(playerViewModel.currentMediaItem.value?.mediaMetadata?.title)
            }
            // A tap on the artist opens their songs, a tap on the album its songs.
            binding.musicArtist.setOnClickListener(ArtistOrAlbumClickListener(item, this))
            binding.musicAlbum.text = item.getAlbum()
            // The click listeners are replaced on every change, so they always carry the latest
            // item.
            binding.musicAlbum.setOnClickListener(AlbumClickListener(item, this))
        }
    }

    override fun initViews() {

        // Loads the cover into musicCover under the "musicCover" key.
        CoverImageLoader.applyCoverImage(binding.musicCover, "musicCover", binding.musicCover)

        // The five shortcut buttons share the global corner radius from AppSettings.
        binding.menuShare.setSquircleOutline(AppSettings.globalCornerRadius)
        binding.menuBedTime.setSquircleOutline(AppSettings.globalCornerRadius)
        binding.menuAddToPlaylist.setSquircleOutline(AppSettings.globalCornerRadius)
        binding.menuTag.setSquircleOutline(AppSettings.globalCornerRadius)
        binding.menuRotation.setSquircleOutline(AppSettings.globalCornerRadius)

        // Kick off marquee scroll for song title
        binding.audioInfo.isSelected = true

        // Vertical list for the menu rows; taps on them go to menuAdapter's listener.
        with(binding.menuList) {
            adapter = menuAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }

        // Horizontal list backed by horizontalAdapter; initData submits no items to it.
        with(binding.horizontalList) {
            adapter = horizontalAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }

        // Copy artist/title to clipboard on long press
        binding.audioInfo.setOnLongClickListener {
            // Builds "artist - title" with the same fallback as the header and copies it under the
            // clip label "Music". With no current item nothing is copied and no toast appears.
            playerViewModel.currentMediaItem.value?.let { mediaItem ->
                val cleaboard =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val realArtist =
                    mediaItem.getArtist().takeIf { it.isNotBlank() } ?: ArtworkUtils.getStringById(R.string.disguise_artist)

                val clip = ClipData.newPlainText(
                    "Music", StringBuilder().append(realArtist).append(" - ").append(mediaItem.mediaMetadata.title).toString()
                )
                cleaboard.setPrimaryClip(clip)
                ArtworkUtils.showToast(getString(R.string.clipboap))
            }
            // Returning true consumes the long press even when nothing was copied, so no click
            // follows it.
            true
        }

        binding.menuRotation.setOnClickListener(SwitchableClickListener(this, 0))

        binding.menuShare.setOnClickListener {
            // When there is no current track only dismiss() runs.
            playerViewModel.currentMediaItem.value?.let { runIfAdded(ActivityMessageAction(this, it.getDataPath())) }
            dismiss()
        }

        // Configure deep sleep timer
        binding.menuBedTime.setOnClickListener(SleepTimerClickListener(this))

        binding.menuAddToPlaylist.setOnClickListener(PlaylistOrClearClickListener(this, 0))

        binding.menuTag.setOnClickListener(EditTagsClickListener(this))
    }

}
