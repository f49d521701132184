/*
 * Shows one song's details and links to its music, album and artist pages. handleArguments copies
 * bundle values into plain fields, and onCreateView inflates song_detail and wraps the views in a
 * SongDetailBinding. initViews fills the labels from those fields and wires the buttons, but it
 * returns at once while binding is null, so it has effect only after onCreateView. Each link is a
 * formatted string resource opened by openUrl as an ACTION_VIEW intent.
 */
package app.audio.query

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import animation2.hide
import app.ui.binding.SongDetailBinding
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getFormattedString
import ink.trantor.coneplayer.showToastById
import viewutil.ViewFinder

class SongDetailFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; while null, initViews skips all work.
     */
    var binding: SongDetailBinding? = null

    /**
     * Ids default to 0 when the bundle lacks their key, as Bundle.getLong does, and each string
     * field falls back to empty through orEmpty.
     */
    var musicId: Long = 0
    var albumId: Long = 0
    var musicName: String = ""
    /**
     * Artist ids joined by slashes; position i pairs with the i-th name in artistNames.
     */
    var artistIds: String = ""
    var artistNames: String = ""
    var albumName: String = ""
    var duration: String = ""
    var alias: String = ""

    override fun handleArguments(args: Bundle) {
        musicId = args.getLong("key_music_id")
        musicName = args.getString("key_music_name").orEmpty()
        args.getString("key_artist_names")
        artistIds = args.getString("key_artist_ids").orEmpty()
        artistNames = args.getString("key_artist_names_list").orEmpty()
        albumName = args.getString("key_album_name").orEmpty()
        albumId = args.getLong("key_album_id")
        duration = args.getString("key_duration").orEmpty()
        alias = args.getString("key_alias").orEmpty()
    }

    override fun initData() {
    }

    override fun initViews() {
        val b = binding ?: return

        with(b) {
            tvSongName.text = getFormattedString(R.string.song_info_song_name, musicName)
            // A blank alias hides its row rather than showing the label with nothing after it.
            if (alias.isNotBlank()) {
                tvSongAlias.text = getFormattedString(R.string.song_info_song_alias, alias)
            } else tvSongAlias.hide()
            tvAlbumName.text = getFormattedString(R.string.song_info_album_name, albumName)
            tvDuration.text = getFormattedString(R.string.song_info_duration, duration)
            tvMusicId.text = getFormattedString(R.string.song_info_music_id, musicId.toString())
            tvAlbumId.text = getFormattedString(R.string.song_info_album_id, albumId.toString())
            // Each link fills a URL template with the id as text, so an id of 0 still yields a
            // link.
            tvOpenLink.setOnClickListener { openUrl(getFormattedString(R.string.music_url, musicId.toString())) }
            btnAlbum.setOnClickListener { openUrl(getFormattedString(R.string.album_url, albumId.toString())) }
            // Blank pieces are dropped: "12//34/" gives [12, 34], and an empty string gives no
            // ids.
            val idList = artistIds.split("/").filter { it.isNotBlank() }
            val nameList = artistNames.split("|||").filter { it.isNotBlank() }
            // Names pair with ids by index: names "A|||B|||C" and ids "12/34" print "A(12) / B(34)
            // / C(null)", since getOrNull returns null past the last id.
            tvArtist.text =
                getFormattedString(
                    R.string.song_info_artist_name,
                    nameList.mapIndexed { index, name ->
                        "$name(${idList.getOrNull(index)})"
                    }.joinToString(" / ")
                )
            // Enabled only when at least one id parsed; names alone leave the button off.
            btnArtist.isEnabled = idList.isNotEmpty()
            btnArtist.setOnClickListener {
                // Names and ids share their position in the two lists
                MaterialAlertDialogBuilder(requireContext())
                    .setItems(nameList.toTypedArray()) { _, which ->
                        idList.getOrNull(which)?.let { id ->
                            openUrl(getFormattedString(R.string.artist_url, id))
                        }
                    }
                    .show()
            }
        }
    }

    fun onBackPressed(): Boolean {
        return false
    }

    fun openUrl(url: String) {
        // Any Throwable from startActivity, including ActivityNotFoundException, ends in the same
        // toast and is not rethrown.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Throwable) {
            if (e is ActivityNotFoundException) {
                R.string.song_info_open_failed.showToastById()
            } else {
                R.string.song_info_open_failed.showToastById()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the layout's own root is returned and the container only
        // supplies layout params.
        val view = inflater.inflate(R.layout.song_detail, container, false)
        with(view) {
            // Views used only as lookups still go through requireChild, so a layout without them
            // fails here with the missing id's name.
            requireChild<MaterialButtonGroup>(R.id.btn_group)
            val btnAlbum = requireChild<MaterialButton>(R.id.btn_album)
            val btnArtist = requireChild<MaterialButton>(R.id.btn_artist)
            val tvOpenLink = requireChild<MaterialButton>(R.id.tv_open_link)
            requireChild<BottomSheetDragHandleView>(R.id.iv_handler)
            requireChild<LinearLayout>(R.id.ll_content)
            val tvAlbumName = requireChild<MaterialTextView>(R.id.tv_album_name)
            val tvAlbumId = requireChild<MaterialTextView>(R.id.tv_album_id)
            val tvSongAlias = requireChild<MaterialTextView>(R.id.tv_song_alias)
            val tvArtist = requireChild<MaterialTextView>(R.id.tv_artist)
            val tvDuration = requireChild<MaterialTextView>(R.id.tv_duration)
            val tvMusicId = requireChild<MaterialTextView>(R.id.tv_music_id)
            requireChild<MaterialTextView>(R.id.tv_title)
            val tvSongName = requireChild<MaterialTextView>(R.id.tv_song_name)
            // The layout root must be a ConstraintLayout; any other root type throws
            // ClassCastException at this cast.
            val root = this as ConstraintLayout
            binding = SongDetailBinding(
                root,
                btnAlbum,
                btnArtist,
                tvOpenLink,
                tvAlbumName,
                tvAlbumId,
                tvSongAlias,
                tvArtist,
                tvDuration,
                tvMusicId,
                tvSongName
            )
            // Returns from onCreateView itself, not just the with block, because with is inline.
            return root
        }
    }

    // Finds a direct child of the inflated layout or fails with the missing id's resource name
    private inline fun <reified T : View> View.requireChild(id: Int): T =
        ViewFinder.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
