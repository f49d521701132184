package app.audio.query2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;

import app.launch.ScanContinuation;
import app.launch.SyncFilesContinuation;
import app.launch.SyncTracksContinuation;
import app.viewmodel.ContinuationOfCollect;

/**
 * Data access object for directories.
 */
@Dao
public interface DirectoryDao {

    /**
     * Rows come back ordered by path, ascending.
     */
    @Query("SELECT * FROM dirs ORDER BY path ASC")
    Object getAllDirectories(ContinuationOfCollect continuation);

    /**
     * REPLACE means a row whose key conflicts with a stored one overwrites it instead of failing
     * the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertDirectories(ArrayList dirs, SyncFilesContinuation continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertDirectory(DirEntity dir, ScanContinuation continuation);

    /**
     * Only rows matching both path and source type are deleted; the same path under another source
     * type stays.
     */
    @Query("DELETE FROM dirs WHERE path = :path AND source_type = :sourceType")
    Object deleteByPathAndSourceType(String path, int sourceType, ScanContinuation continuation);

    @Query("SELECT COUNT(*) FROM dirs")
    Object countDirectories(SyncTracksContinuation continuation);
}
