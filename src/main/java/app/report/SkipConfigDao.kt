/*
 * A Room DAO for skip_configs. replace removes the rows for a config's match type and target key,
 * then inserts the new config.
 */
package app.report

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface SkipConfigDao {
    @Insert
    fun insert(config: SkipConfig)

    @Query("DELETE FROM skip_configs WHERE targetKey = :targetKey AND matchType = :matchType")
    fun deleteByTarget(matchType: Int, targetKey: String)
    /**
     * Deleting first leaves only the new row for that key and match type, as long as writes go
     * through replace.
     */
    fun replace(config: SkipConfig) {
        deleteByTarget(config.matchType, config.targetKey) // 先删旧的
        insert(config)                                     // 再插新的
    }
    @Query("SELECT * FROM skip_configs")
    fun getAll(): List<SkipConfig>

}
