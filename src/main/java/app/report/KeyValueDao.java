/*
 * Room DAO for the IntKV, BooleanKV and StringKV tables, with insert, update and single-row lookup
 * for each type, plus delete and pattern search for strings. Update methods return the number of
 * rows changed, so zero means no row had the key.
 */
package app.report;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface KeyValueDao {

    // ---------- INT ----------

    @Insert
    void insertInt(IntKV entity);

    /**
     * The int methods take no key: both are fixed to the audio_filter_duration row.
     */
    @Query("UPDATE IntKV SET _value = :value WHERE _key = 'audio_filter_duration'")
    int updateInt(int value);

    @Query("SELECT * FROM IntKV WHERE _key = 'audio_filter_duration'")
    IntKV getInt();

    // ---------- BOOLEAN ----------

    @Insert
    void insertBoolean(BooleanKV entity);

    @Query("UPDATE BooleanKV SET _value = :value WHERE _key = :key")
    int updateBoolean(String key, boolean value);

    @Query("SELECT * FROM BooleanKV WHERE _key = :key")
    BooleanKV getBoolean(String key);


    // ---------- STRING ----------

    @Insert
    void insertString(StringKV entity);

    @Query("UPDATE StringKV SET _value = :value WHERE _key = :key")
    int updateString(String key, String value);


    @Query("DELETE FROM StringKV WHERE _key = :key")
    void deleteString(String key);

    /**
     * Returns null when no row has the key.
     */
    @Query("SELECT * FROM StringKV WHERE _key = :key")
    StringKV getString(String key);

    /**
     * The argument is used as a SQL LIKE pattern, where % matches any run of characters and _
     * matches any single one.
     */
    @Query("SELECT * FROM StringKV WHERE _key LIKE :regex")
    List<StringKV> getStringsLike(String regex);
}
