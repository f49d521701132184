/*
 * Shows the tags of one audio file as a list of rows in a bottom sheet and lets the user copy or
 * inspect them. The arguments give the file path, and initData starts reading the tags on an IO
 * coroutine. The resulting rows reach the shared adapter through applyListCoroutine on the main
 * thread. A tap copies a row's value, and a long press on a comment row that carries the marker
 * text parses it and opens a SongDetailFragment. The view is inflated by hand in onCreateView,
 * which fills binding before initViews attaches the adapter.
 */
package app.audio.query

import app.image.showToastRes
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.ui.binding.ConstraintRecyclerBinding
import app.ui.binding2.ItemType
import viewbinding.ItemViewBinding
import base.BaseFragment
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import ink.trantor.android.media.NeteaseMusicInfo
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as its own adapter click listener, so onItemClick and onItemLongClick receive the row
 * interactions.
 */
class AudioInfoFragment : BaseFragment(), ItemClickListener {
    /**
     * Set in onCreateView; it stays null before that, and in that case the safe calls in initViews
     * do nothing.
     */
    var binding: ConstraintRecyclerBinding? = null
    var audioFilePath: String? = null

    /**
     * Reads from the fragment's arguments rather than the passed bundle. Bundle.getBoolean yields
     * false when the key is absent, so formatted falls back to true only when there are no
     * arguments at all.
     */
    override fun handleArguments(bundle: Bundle) {
        audioFilePath = arguments?.getString("key_audio_file_path")
        formatted = arguments?.getBoolean("key_is_formated") ?: true
    }

    /**
     * Created when the fragment is constructed, with the fragment's lifecycleScope and this
     * fragment as the click listener; applyListCoroutine submits rows to this same instance.
     */
    val adapter: QuickItemAdapter = QuickItemAdapter(lifecycleScope, this)
    /**
     * Does nothing if no path was passed. Tag reading runs on IO; MultiTaskFunction (kind 0) turns
     * the tags into rows and hands them to `applyListCoroutine`, which switches to Main.
     */
    override fun initData() {
        audioFilePath?.let {
            lifecycleScope.launch(Dispatchers.IO) {
                LoadFileCoroutine(it, MultiTaskFunction(this@AudioInfoFragment, 0)).invoke(this)
            }
        }
    }

    /**
     * Depends on binding, so it must run after onCreateView; otherwise the list gets no adapter or
     * layout manager.
     */
    override fun initViews() {
        binding?.recycler?.adapter = adapter
        binding?.recycler?.layoutManager = LinearLayoutManager(requireContext())
    }

    fun isSheetDraggable() = true

    /**
     * Maps raw tag keys to display labels. ID3 frame ids such as TIT2 and plain names such as
     * TITLE share one label, so the same field reads alike across formats. The labels are resolved
     * once, when the fragment is constructed.
     */
    val tagPairs = mutableListOf(
        "TITLE" to ArtworkUtils.getString(R.string.audio_tag_title),
        "TIT2" to ArtworkUtils.getString(R.string.audio_tag_title),
        "ARTIST" to ArtworkUtils.getString(R.string.audio_tag_artist),
        "TPE1" to ArtworkUtils.getString(R.string.audio_tag_artist),
        "TALB" to ArtworkUtils.getString(R.string.audio_tag_album),
        "ALBUM" to ArtworkUtils.getString(R.string.audio_tag_album),
        "YEAR" to ArtworkUtils.getString(R.string.audio_tag_year),
        "DATE" to ArtworkUtils.getString(R.string.audio_tag_year),
        "TCON" to ArtworkUtils.getString(R.string.audio_tag_genre),
        "GENRE" to ArtworkUtils.getString(R.string.audio_tag_genre),
        "TRCK" to ArtworkUtils.getString(R.string.audio_tag_track_number_short),
        "TRACK" to ArtworkUtils.getString(R.string.audio_tag_track_number),
        "TRACKNUMBER" to ArtworkUtils.getString(R.string.audio_tag_track_number),
        "DISCNUMBER" to ArtworkUtils.getString(R.string.audio_tag_disc_number),
        "DISC_NO" to ArtworkUtils.getString(R.string.audio_tag_disc_number),
        "TRACK_TOTAL" to ArtworkUtils.getString(R.string.audio_tag_total_tracks),
        "TRACKTOTAL" to ArtworkUtils.getString(R.string.audio_tag_total_tracks),
        "TPE2" to ArtworkUtils.getString(R.string.audio_tag_album_artist),
        "ALBUM_ARTIST" to ArtworkUtils.getString(R.string.audio_tag_album_artist),
        "ALBUMARTIST" to ArtworkUtils.getString(R.string.audio_tag_album_artist),
        "LYRICIST" to ArtworkUtils.getString(R.string.audio_tag_lyricist),
        "TCOM" to ArtworkUtils.getString(R.string.audio_tag_composer),
        "COMPOSER" to ArtworkUtils.getString(R.string.audio_tag_composer),
        "DISC_TOTAL" to ArtworkUtils.getString(R.string.audio_tag_total_discs),
        "DISCTOTAL" to ArtworkUtils.getString(R.string.audio_tag_total_discs),
        "RATE" to ArtworkUtils.getString(R.string.audio_tag_rating),
        "RATING" to ArtworkUtils.getString(R.string.audio_tag_rating),
        "POPM" to ArtworkUtils.getString(R.string.audio_tag_rating),
        "POPULARIMETER" to ArtworkUtils.getString(R.string.audio_tag_rating),
        "COPYRIGHT" to ArtworkUtils.getString(R.string.audio_tag_copyright),
        "COMMENT" to ArtworkUtils.getString(R.string.audio_tag_comment),
        "DESCRIPTION" to ArtworkUtils.getString(R.string.audio_tag_comment),
        "ENCODER" to ArtworkUtils.getString(R.string.audio_tag_encoder),
        "VENDOR" to ArtworkUtils.getString(R.string.audio_tag_vendor),
        "45B1D925-1448-5784-B4DA-B89901050A13" to ArtworkUtils.getString(R.string.audio_tag_wxx_cue),
        "8E90F26B-372A-5C8C-BB05-1EC0F36EE60C" to ArtworkUtils.getString(R.string.audio_tag_wxx_disco),
        "93A74BEA-CE97-5571-A56A-C5084DBA9873" to ArtworkUtils.getString(R.string.audio_tag_wxx_lal),
        "BE242671-3D48-5AC8-B762-7D2DB4F584B8" to ArtworkUtils.getString(R.string.audio_tag_wxx_reco),
        "FF8CA75F-2D68-52EB-85D6-1580486025A4" to ArtworkUtils.getString(R.string.audio_tag_wxx_tags),
        "ORGANIZATION" to ArtworkUtils.getString(R.string.audio_tag_organization),
        "REPLAYGAIN_ALBUM_GAIN" to ArtworkUtils.getString(R.string.audio_tag_replaygain_album_gain),
        "REPLAYGAIN_ALBUM_PEAK" to ArtworkUtils.getString(R.string.audio_tag_replaygain_album_peak),
        "REPLAYGAIN_TRACK_GAIN" to ArtworkUtils.getString(R.string.audio_tag_replaygain_track_gain),
        "REPLAYGAIN_TRACK_PEAK" to ArtworkUtils.getString(R.string.audio_tag_replaygain_track_peak),
        "LANGUAGE" to ArtworkUtils.getString(R.string.audio_tag_language),
        "TLAN" to ArtworkUtils.getString(R.string.audio_tag_language),
        "LYRICS" to ArtworkUtils.getString(R.string.audio_tag_lyrics),
        "USLT" to ArtworkUtils.getString(R.string.audio_tag_lyrics)
    )

    /**
     * Defaults to true and is overwritten from the key_is_formated argument.
     */
    var formatted = true

    /**
     * Copies the row's value to the clipboard, with the row's name as the clip label. Rows without
     * an AudioInfoEntity are ignored, and no toast appears if the clipboard service cannot be
     * obtained.
     */
    override fun onItemClick(
        item: QuickItem,
        viewBinding: ItemViewBinding
    ) {
        (item.data as? AudioInfoEntity)?.also {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.apply {
                val clip = ClipData.newPlainText(it.name, it.value)
                setPrimaryClip(clip)
                showToastRes(R.string.copied)
            }
        }
    }

    override fun onItemLongClick(
        position: Int,
        viewBinding: ItemViewBinding,
        item: QuickItem
    ) {
        // Only a comment row whose value contains the marker text reacts; other rows do nothing on
        // a long press.
        val comment = item.data as? AudioInfoEntity
        comment?.let {
            // NetEase Cloud Music stores its track metadata in the comment tag
            if (it.name == ArtworkUtils.getString(R.string.audio_tag_comment) && it.value.contains("163 key(Don't modify):")) {
                // If parsing returns null, the failure toast is shown and the handler ends.
                val result = NeteaseMusicInfo.parse(it.value) ?: return showToastRes(R.string.analyze_failed)
                val dialog = SongDetailFragment()
                dialog.arguments = Bundle().apply {
                    putLong("key_music_id", result.musicId)
                    putString("key_music_name", result.musicName)
                    // Display names are joined according to the user's artist split settings,
                    // separately from the raw name list below.
                    putString("key_artist_names", AppSettings.parseArtistSplitSettings().getFormatArtist(result.artistNames))
                    // Each artist entry holds the name at position 0 and the id at position 1.
                    // mapNotNull drops entries that lack that slot, so the two strings can differ
                    // in count. For [["A","1"],["B"]] the ids become "1" and the names "A|||B".
                    putString("key_artist_ids", result.artist.mapNotNull { it.getOrNull(1) }.joinToString("/"))
                    putString("key_artist_names_list", result.artist.mapNotNull { it.getOrNull(0) }.joinToString("|||"))
                    putString("key_album_name", result.album)
                    putLong("key_album_id", result.albumId)
                    putString("key_duration", result.formattedDuration)
                    putString("key_alias", result.alias.joinToString("/"))
                }
                dialog.show(parentFragmentManager, "NeteaseMusicInfoBottomSheet")
            }
        }
    }

    /**
     * Inflates the layout and looks up the two required children by id, building the binding by
     * hand.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_info, container, false)
        val recycler = ViewBindings.findChildViewById<QuickRecyclerViewWrapper>(rootView, R.id.recycler)
        val drag = ViewBindings.findChildViewById<BottomSheetDragHandleView>(rootView, R.id.bottomSheetDragHandle)
        // Fails fast and names the missing id: the recycler's if it is absent, otherwise the drag
        // handle's. The drag handle is only checked and is not kept in binding.
        if (recycler == null || drag == null) throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(if (recycler == null) R.id.recycler else R.id.bottomSheetDragHandle)}")
        // The layout root must be a ConstraintLayout, otherwise this cast throws.
        val layout = rootView as ConstraintLayout
        binding = ConstraintRecyclerBinding(layout, recycler)
        return layout
    }

    companion object Factory {
        /** The song info sheet of [audioFilePath]; [mIsFormated] shows the tag names translated. */
        fun newInstance(audioFilePath: String, mIsFormated: Boolean) = AudioInfoFragment().apply {
            // These keys must match the ones read in handleArguments.
            arguments = Bundle().apply {
                putString("key_audio_file_path", audioFilePath)
                putBoolean("key_is_formated", mIsFormated)
            }
        }
    }
}
