/*
 * Implements SkipConfigDao by handing each operation to Room's performBlocking with a function
 * object that receives the connection. Inserts use the shared insert adapter, deletes bind the
 * target key and match type, and getAll casts the query object's result to a list.
 */
package app.report

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import app.query.SkipConfigQueryLambda
import ink.trantor.android.base.room.AppDatabase_Impl

@Suppress("UNCHECKED_CAST")
class SkipConfigDaoImpl(
    __db: AppDatabase_Impl,
) : SkipConfigDao {
    val __db: RoomDatabase

    /**
     * Created once in init and used by ViewHolderLambda for every insert.
     */
    val __insertAdapterOnSkipConfig: EntityInsertAdapter<SkipConfig>
    init {
        this.__db = __db
        this.__insertAdapterOnSkipConfig = SkipConfigInsertAdapter()
    }

    public override fun insert(config: SkipConfig) {
        // These flags mark a write that runs in a transaction. getAll passes the reverse: a
        // read-only call without one.
        performBlocking(__db, false, true,
            ViewHolderLambda(0, this, config))
    }

    public override fun deleteByTarget(
        matchType: Int,
        targetKey: String,
    ): Unit = performBlocking(__db, false, true,
        DeleteSkipConfigLambda(targetKey, matchType))

    public override fun getAll(): List<SkipConfig> {
        val _result = performBlocking(__db, true, false,
            SkipConfigQueryLambda(1))
        return _result as List<SkipConfig>
    }
}
