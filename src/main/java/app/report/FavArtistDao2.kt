/*
 * Favourite-artist DAO: every method passes its block to Room's performBlocking on the app
 * database, blocking the caller until the block finishes.
 */
package app.report

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import ink.trantor.android.base.kv.FavArtist
import ink.trantor.android.base.room.AppDatabase_Impl

/**
 * FavArtistDao on the AppDatabase. Every call blocks; writes run in a write transaction.
 */
@Suppress("UNCHECKED_CAST")
class FavArtistDao2(__db: AppDatabase_Impl) : FavArtistDao {
    private val __db: RoomDatabase = __db

    /**
     * The insert block receives this DAO, so it can reach this public adapter.
     */
    val insertAdapter: FavArtistInsertAdapter = FavArtistInsertAdapter()

    override fun getAll(): List<FavArtist> =
        performBlocking(__db, true, false, FavArtistLoader(0)) as List<FavArtist>

    override fun insert(artist: FavArtist): Unit =
        performBlocking(__db, false, true, FavArtistInsertAction(this, artist))

    override fun deleteByArtist(artist: String): Unit =
        performBlocking(__db, false, true, FavArtistDeleteLambda(artist, 0))

    /**
     * Wraps the interface's default replace in one write transaction.
     */
    override fun replace(artist: FavArtist): Unit =
        performBlocking(__db, false, true) { super.replace(artist) }
}
