/*
 * Room data access for the dirs table. Every call suspends, so it must run from a coroutine, and
 * an insert that conflicts on a key replaces the old row instead of failing.
 */
package app.audio.query2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Data access object for directories.
 */
@Dao
interface DirectoryDao {

    @Query("SELECT * FROM dirs ORDER BY path ASC")
    suspend fun getAllDirectories(): ArrayList<Dir>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDirectories(directories: ArrayList<Dir>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDirectory(directory: Dir): Long

    /**
     * Returns how many rows were removed; 0 when no folder matches both the path and the source
     * type.
     */
    @Query("DELETE FROM dirs WHERE path = :path AND source_type = :sourceType")
    suspend fun deleteByPathAndSourceType(path: String, sourceType: Int): Int

    @Query("SELECT COUNT(*) FROM dirs")
    suspend fun countDirectories(): Int
}
