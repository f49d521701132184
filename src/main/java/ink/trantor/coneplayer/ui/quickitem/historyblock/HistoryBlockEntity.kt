/*
 * Holds the recent-history list for one block row together with the callbacks that
 * HistoryBlockViewHolder calls when an entry is tapped. Each show or playback method only forwards
 * its arguments to the matching constructor lambda.
 */
package ink.trantor.coneplayer.ui.quickitem.historyblock

import app.quickadapter.QuickItem
import ink.trantor.android.media.audio.AlbumHistoryEntity
import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * A blank historyPicFilePath, or one whose file does not exist, makes HistoryBlockViewHolder show
 * its bundled scene picture.
 */
class HistoryBlockEntity(
    val historyQuickItemList: List<QuickItem>,
    private val showAlbumHandle: (String, String) -> Unit,
    private val showArtistHandle: (String) -> Unit,
    private val showDirHandle: (String) -> Unit,
    private val showPlaylistHandle: (String) -> Unit,
    private val showGenreHandle: (String) -> Unit,
    private val playbackContinueHandle: (AlbumHistoryEntity) -> Unit,
    val historyPicFilePath: String = "",
) : QuickItemData {
    /**
     * The block never matches a search, and since both diff checks return false, a list diff
     * always treats it as a new, changed item and rebinds it.
     */
    override fun isHit(searchKey: String): Boolean = false
    override fun areContentsTheSame(newItem: QuickItemData): Boolean = false
    override fun getSectionText(): String = ""

    override fun areItemsTheSame(newItem: QuickItemData): Boolean = false

    fun showAlbum(album: String, albumArtist: String) = showAlbumHandle(album, albumArtist)

    fun showArtist(artist: String) = showArtistHandle(artist)

    fun showDir(dir: String) = showDirHandle(dir)

    fun showPlayList(playList: String) = showPlaylistHandle(playList)

    fun showGenre(genre: String) = showGenreHandle(genre)

    fun playbackContinue(albumHistoryEntity: AlbumHistoryEntity) =
        playbackContinueHandle(albumHistoryEntity)
}
