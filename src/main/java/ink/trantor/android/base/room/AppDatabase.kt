package ink.trantor.android.base.room

import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import app.playlist.PlaylistDao
import app.playlist.SongDao
import app.report.AudioHourlyTrendDao
import app.report.AudioReportDao
import app.report.AudioReportDao2
import app.report.BlockDirDao
import app.report.DailyAudioReportDao
import app.report.FavAlbumDao
import app.report.FavArtistDao
import app.report.FavDirDao
import app.report.KeyValueDao
import app.report.SkipConfigDao

/**
 * The app's own data (settings, play reports, favourites, playlists) in the trantor_db file.
 * Room builds AppDatabase_Impl for it by name.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun roomKVDao(): KeyValueDao
    abstract fun audioReportDataDao(): AudioReportDao
    abstract fun audioHourlyTrendDao(): AudioHourlyTrendDao
    abstract fun monthlyAudioStatsDao(): AudioReportDao2
    abstract fun favArtistDao(): FavArtistDao
    abstract fun favAlbumDao(): FavAlbumDao
    abstract fun favDirDao(): FavDirDao
    abstract fun blockDirDao(): BlockDirDao
    abstract fun playlistDao(): PlaylistDao
    abstract fun playlistSongDao(): SongDao
    abstract fun dailyAudioReportDao(): DailyAudioReportDao
    abstract fun skipConfigDao(): SkipConfigDao

    /** The spec of the migrations that rebuild a table; nothing more runs after them. */
    class PostMigrateCallback : AutoMigrationSpec
}
