/*
 * Declares Room access to FavAlbum rows, which are keyed in practice by the album and album_artist
 * pair. replaceAlbum builds on the delete and insert queries to overwrite a favorite.
 */
package app.report

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import ink.trantor.android.base.kv.FavAlbum

@Dao
interface FavAlbumDao {

    @Query("SELECT * FROM FavAlbum")
    fun getAll(): List<FavAlbum>

    @Query("DELETE FROM FavAlbum WHERE album = :album AND album_artist = :albumArtist")
    fun deleteAlbum(album: String, albumArtist: String)

    @Insert
    fun insertAlbum(favAlbum: FavAlbum)

    /**
     * Runs in one transaction, so the delete of rows with the same album and album artist and the
     * insert commit together or not at all. Without it, a failed insert would leave the album
     * removed.
     */
    @Transaction
    fun replaceAlbum(favAlbum: FavAlbum) {
        deleteAlbum(favAlbum.album, favAlbum.albumArtist)
        insertAlbum(favAlbum)
    }
}
