/*
 * Declares the Room queries for the artists table; inserts replace any row whose id or unique name
 * clashes, and every call suspends.
 */
package app.audio.query2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Data Access Object for artists table.
 */
@Dao
interface ArtistDao {
  @Query("SELECT COUNT(*) FROM artists")
  suspend fun countArtists(): Int
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertArtist(artist: Artist)
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertArtists(artists: ArrayList<Artist>)
  @Query("SELECT * FROM artists")
  suspend fun getAll(): List<Artist>
  /**
   * Returns null when no artist has that name; the unique name index allows at most one match.
   */
  @Query("SELECT * FROM artists WHERE name = :name")
  suspend fun getByName(name: String): Artist?
  @Query("DELETE FROM artists WHERE name = :name")
  suspend fun deleteByName(name: String)
  @Query("DELETE FROM artists")
  suspend fun deleteAll()
}
