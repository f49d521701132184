/*
 * A Room DAO for favorite artists. It lists all rows, inserts, deletes by artist name, and
 * replaces an artist's rows with one new row.
 */
package app.report

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import ink.trantor.android.base.kv.FavArtist

@Dao
interface FavArtistDao {
    @Query("SELECT * FROM FavArtist")
    fun getAll(): List<FavArtist>

    @Insert
    fun insert(artist: FavArtist)

    @Query("DELETE FROM FavArtist WHERE artist = :artist")
    fun deleteByArtist(artist: String)


    /**
     * Running the delete and the insert in one transaction means a failing insert rolls the delete
     * back.
     */
    @Transaction
    fun replace(artist: FavArtist) {
        deleteByArtist(artist.artist)
        insert(artist)
    }
}
