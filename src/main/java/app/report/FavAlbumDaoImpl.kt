/*
 * Favourite-album DAO: each call hands a block to Room's performBlocking on the app database and
 * blocks the calling thread until that block returns.
 */
package app.report

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import ink.trantor.android.base.kv.FavAlbum
import ink.trantor.android.base.room.AppDatabase_Impl

/**
 * FavAlbumDao on the AppDatabase. Every call blocks; writes run in a write transaction.
 */
@Suppress("UNCHECKED_CAST")
class FavAlbumDaoImpl(__db: AppDatabase_Impl) : FavAlbumDao {
    private val __db: RoomDatabase = __db

    val __insertAdapterOnFavAlbum: FavAlbumInsertAdapter = FavAlbumInsertAdapter()

    override fun getAll(): List<FavAlbum> =
        performBlocking(__db, true, false, FavAlbumQueryLambda(0)) as List<FavAlbum>

    override fun deleteAlbum(album: String, albumArtist: String): Unit =
        performBlocking(__db, false, true, MultiActionLambda(0, album, albumArtist))

    override fun insertAlbum(favAlbum: FavAlbum): Unit =
        performBlocking(__db, false, true, FavAlbumInsertLambda(this, favAlbum))

    override fun replaceAlbum(favAlbum: FavAlbum): Unit =
        performBlocking(__db, false, true) { super.replaceAlbum(favAlbum) }
}
