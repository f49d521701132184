/*
 * Implements the app's Room database at schema version 19, covering fourteen tables for key-value
 * settings, play events and play statistics, favourites, blocked folders, playlists and skip
 * settings. When the file is opened, Room uses the delegate from createOpenDelegate. On a new file
 * it runs createAllTables; on an older file it chains the migration steps from
 * createAutoMigrations and then checks every table with onValidateSchema. onOpen then starts the
 * InvalidationTracker built in createInvalidationTracker. The DAO getters build one implementation
 * per interface on first use, each bound to this database. The fourteen table names appear in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * and all five must change together.
 */
package ink.trantor.android.base.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import migrations.AudioHourlyTrendMigration
import migrations.AudioReportAlbumArtistMigration
import migrations.AudioReportGenreMigration
import migrations.AudioReportHeadphoneMigration
import migrations.BlockDirTableMigration
import migrations.DailyAudioReportMigration
import migrations.FavAlbumTableMigration
import migrations.FavArtistTableMigration
import migrations.FavDirTableMigration
import migrations.IntKvTableMigration
import migrations.MonthlyAudioStatsMigration
import migrations.PlaylistTablesMigration
import migrations.SkipConfigsMigration
import app.playlist.PlaylistDao
import app.playlist.PlaylistDaoImpl
import app.playlist.PlaylistSongDaoImpl
import app.playlist.SongDao
import app.report.AudioHourlyTrendDao
import app.report.AudioReportDao
import app.report.AudioReportDao2
import app.report.BlockDirDao
import app.report.BlockDirDaoImpl
import app.report.DailyAudioReportDao
import app.report.DayReportDaoImpl
import app.report.FavAlbumDao
import app.report.FavAlbumDaoImpl
import app.report.FavArtistDao
import app.report.FavArtistDao2
import app.report.FavDirDao
import app.report.FavDirDao2
import app.report.KeyValueDao
import app.report.KvDaoImpl
import app.report.MonthlyStatsDaoImpl
import app.report.PlayStatsDaoImpl
import app.report.SkipConfigDao
import app.report.SkipConfigDaoImpl
import app.report.StatsDaoImpl

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO sits behind a Kotlin lazy, which is synchronized by default. The first call to a
   * getter builds exactly one instance bound to this database, even when several threads race for
   * it, and every later call returns that same instance.
   */
  private val _roomKVDao: Lazy<KeyValueDao> = lazy {
    KvDaoImpl(this)
  }

  /**
   * This DAO is returned by audioReportDataDao; the field name and the getter name differ from the
   * implementation class name.
   */
  private val _audioReportDataDao: Lazy<AudioReportDao> = lazy {
    PlayStatsDaoImpl(this)
  }

  private val _audioHourlyTrendDao: Lazy<AudioHourlyTrendDao> = lazy {
    StatsDaoImpl(this)
  }

  /**
   * This field is typed as AudioReportDao2 and backs monthlyAudioStatsDao, so it holds a different
   * interface from the AudioReportDao held by _audioReportDataDao.
   */
  private val _monthlyAudioStatsDao: Lazy<AudioReportDao2> = lazy {
    MonthlyStatsDaoImpl(this)
  }

  /**
   * This field and _favDirDao build classes named with a trailing 2 rather than Impl, and each is
   * still the single instance returned by its getter.
   */
  private val _favArtistDao: Lazy<FavArtistDao> = lazy {
    FavArtistDao2(this)
  }

  private val _favAlbumDao: Lazy<FavAlbumDao> = lazy {
    FavAlbumDaoImpl(this)
  }

  private val _favDirDao: Lazy<FavDirDao> = lazy {
    FavDirDao2(this)
  }

  private val _blockDirDao: Lazy<BlockDirDao> = lazy {
    BlockDirDaoImpl(this)
  }

  private val _playlistDao: Lazy<PlaylistDao> = lazy {
    PlaylistDaoImpl(this)
  }

  /**
   * This DAO is exposed through playlistSongDao under the interface SongDao, and it works on the
   * playlist_song table that the playlistDao rows group.
   */
  private val _playlistSongDao: Lazy<SongDao> = lazy {
    PlaylistSongDaoImpl(this)
  }

  private val _dailyAudioReportDao: Lazy<DailyAudioReportDao> = lazy {
    DayReportDaoImpl(this)
  }

  private val _skipConfigDao: Lazy<SkipConfigDao> = lazy {
    SkipConfigDaoImpl(this)
  }

  /**
   * Supplies the hooks Room calls while opening the file: create, drop, pre-migration and
   * post-migration work, schema validation and open.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 19 must equal the target of the last migration in createAutoMigrations. The
    // first string must equal the value that createAllTables writes into room_master_table,
    // because Room compares the stored value with it on open. Changing the schema without updating
    // these values makes that comparison fail.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(19,
        "bb692ec16313005423d9b8c1645ff2a2", "66a81a2c524da01c818520b007300080") {
      // This runs on a file with no schema. Every statement uses IF NOT EXISTS, so running it
      // again against tables that already exist leaves them and their rows as they are.
      public override fun createAllTables(connection: SQLiteConnection) {
        // StringKV, BooleanKV and IntKV share one shape: an auto-increment id, a TEXT _key and a
        // _value. They differ only in whether _value is TEXT or INTEGER. Nothing here makes _key
        // unique, so more than one row can share a key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `StringKV` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_key` TEXT NOT NULL, `_value` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BooleanKV` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_key` TEXT NOT NULL, `_value` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `IntKV` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_key` TEXT NOT NULL, `_value` INTEGER NOT NULL)")
        // The columns with DEFAULT clauses (event_session, album_artist, list_type, list_name,
        // genre and headphone) have matching default values in onValidateSchema. list_type
        // defaults to -1 and the text ones default to the empty string. A default changed here but
        // not there fails validation on the next open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AudioReportData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_name` TEXT NOT NULL, `event_date` INTEGER NOT NULL, `event_session` TEXT NOT NULL DEFAULT '', `audio_title` TEXT NOT NULL, `album_title` TEXT NOT NULL, `artist` TEXT NOT NULL, `album_artist` TEXT NOT NULL DEFAULT '', `play_time` INTEGER NOT NULL, `list_type` INTEGER NOT NULL DEFAULT -1, `list_name` TEXT NOT NULL DEFAULT '', `genre` TEXT NOT NULL DEFAULT '', `headphone` TEXT NOT NULL DEFAULT '')")
        // The composite key (date, hour) allows only one row per hour of a given date, so
        // recording a second total for the same hour has to update or replace the first.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audio_hourly_trend` (`date` TEXT NOT NULL, `hour` INTEGER NOT NULL, `total_play_time` INTEGER NOT NULL, PRIMARY KEY(`date`, `hour`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `monthly_audio_stats` (`yearMonth` TEXT NOT NULL, `totalPlayTime` INTEGER NOT NULL, `totalPlayCount` INTEGER NOT NULL, `topArtist` TEXT NOT NULL, `topArtistPlayTime` INTEGER NOT NULL, `topAlbum` TEXT NOT NULL, `topAlbumPlayTime` INTEGER NOT NULL, `topSong` TEXT NOT NULL, `topSongPlayTime` INTEGER NOT NULL, PRIMARY KEY(`yearMonth`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FavArtist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artist` TEXT NOT NULL, `fav_time` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FavAlbum` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `album` TEXT NOT NULL, `album_artist` TEXT NOT NULL, `fav_time` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FavDir` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dir` TEXT NOT NULL, `fav_time` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BlockDir` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dir` TEXT NOT NULL, `block_time` INTEGER NOT NULL)")
        // coverPath and description are the only nullable columns in the schema. isPined uses the
        // literal false as its default, and onValidateSchema expects that same text.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `coverPath` TEXT, `description` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `isPined` INTEGER NOT NULL DEFAULT false, `type` INTEGER NOT NULL DEFAULT 0)")
        // The primary key covers four columns, so the same title, artist and album can appear once
        // per playlist. The same song is allowed in different playlists, but adding it twice to
        // one playlist conflicts. Row order comes from orderIndex, not from the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playlist_song` (`playlistId` INTEGER NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `album` TEXT NOT NULL, `updateTime` INTEGER NOT NULL DEFAULT 0, `orderIndex` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `title`, `artist`, `album`))")
        // Each of these four single-column indexes has a TableInfo.Index in onValidateSchema with
        // the same name and ASC order. An index created here without that entry, or the other way
        // round, fails validation.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_song_playlistId` ON `playlist_song` (`playlistId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_song_title` ON `playlist_song` (`title`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_song_artist` ON `playlist_song` (`artist`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_song_album` ON `playlist_song` (`album`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_audio_report` (`day` TEXT NOT NULL, `total_play_time` INTEGER NOT NULL, `play_count` INTEGER NOT NULL, `song_count` INTEGER NOT NULL, `album_count` INTEGER NOT NULL, `artist_count` INTEGER NOT NULL, PRIMARY KEY(`day`))")
        // skip_configs is keyed by (targetKey, matchType), so one target can hold separate
        // settings for each matchType value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `skip_configs` (`targetKey` TEXT NOT NULL, `matchType` INTEGER NOT NULL, `skipIntro` INTEGER NOT NULL, `skipOutro` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`targetKey`, `matchType`))")
        // room_master_table holds a single row with id 42. INSERT OR REPLACE overwrites that row
        // instead of adding another when createAllTables runs again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb692ec16313005423d9b8c1645ff2a2')")
      }

      // Drops the fourteen app tables but not room_master_table. SQLite removes each table's
      // indexes together with the table, so the playlist_song indexes need no statements of their
      // own.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `StringKV`")
        connection.execSQL("DROP TABLE IF EXISTS `BooleanKV`")
        connection.execSQL("DROP TABLE IF EXISTS `IntKV`")
        connection.execSQL("DROP TABLE IF EXISTS `AudioReportData`")
        connection.execSQL("DROP TABLE IF EXISTS `audio_hourly_trend`")
        connection.execSQL("DROP TABLE IF EXISTS `monthly_audio_stats`")
        connection.execSQL("DROP TABLE IF EXISTS `FavArtist`")
        connection.execSQL("DROP TABLE IF EXISTS `FavAlbum`")
        connection.execSQL("DROP TABLE IF EXISTS `FavDir`")
        connection.execSQL("DROP TABLE IF EXISTS `BlockDir`")
        connection.execSQL("DROP TABLE IF EXISTS `playlist`")
        connection.execSQL("DROP TABLE IF EXISTS `playlist_song`")
        connection.execSQL("DROP TABLE IF EXISTS `daily_audio_report`")
        connection.execSQL("DROP TABLE IF EXISTS `skip_configs`")
      }

      // Nothing extra runs after the tables are first created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // The tracker has to be set up on every open, not only on creation. Without it, queries that
      // observe tables would not be told when writes change those tables.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // FTS sync triggers are removed before any migration step runs. The tracker's shadow-table
      // map is empty, so this call finds nothing of this app's to remove.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing runs after migrations; the check that follows comes from onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks each table in a fixed order. For each one it builds the expected TableInfo from
      // code, reads the actual TableInfo from the file and compares the two. It returns at the
      // first mismatch, so a broken StringKV table hides any problems in later tables.
      // ValidationResult(true, null) comes back only when all fourteen tables match.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsStringKV: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, SQL type, not-null, primary-key position and default
        // value. Position 0 means the column is not in the key and 1 means first in the key. Here
        // id is the single key column, so it gets 1 and the other columns get 0.
        _columnsStringKV.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStringKV.put("_key", TableInfo.Column("_key", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStringKV.put("_value", TableInfo.Column("_value", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The foreign key set and the index set stay empty for every table except playlist_song,
        // which adds four indexes. Every table's foreign key set stays empty.
        val _foreignKeysStringKV: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStringKV: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStringKV: TableInfo = TableInfo("StringKV", _columnsStringKV, _foreignKeysStringKV,
            _indicesStringKV)
        // TableInfo.read reads the columns, foreign keys and indexes of the table as they exist in
        // the opened file. Equality with the expected TableInfo is what decides the result.
        val _existingStringKV: TableInfo = TableInfo.read(connection, "StringKV")
        if (!_infoStringKV.equals(_existingStringKV)) {
          // The message shows the expected table description followed by the found one, so a log
          // shows which column, default or index differs. Room reports a false result as a failed
          // migration.
          return RoomOpenDelegate.ValidationResult(false, """
              |StringKV(ink.trantor.android.base.kv.StringKV).
              | Expected:
              |""".trimMargin() + _infoStringKV + """
              |
              | Found:
              |""".trimMargin() + _existingStringKV)
        }
        val _columnsBooleanKV: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBooleanKV.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBooleanKV.put("_key", TableInfo.Column("_key", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // This check differs from StringKV's only in the _value type, INTEGER instead of TEXT. A
        // table whose _value was created with the other type fails here.
        _columnsBooleanKV.put("_value", TableInfo.Column("_value", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBooleanKV: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBooleanKV: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBooleanKV: TableInfo = TableInfo("BooleanKV", _columnsBooleanKV,
            _foreignKeysBooleanKV, _indicesBooleanKV)
        val _existingBooleanKV: TableInfo = TableInfo.read(connection, "BooleanKV")
        if (!_infoBooleanKV.equals(_existingBooleanKV)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |BooleanKV(ink.trantor.android.base.kv.BooleanKV).
              | Expected:
              |""".trimMargin() + _infoBooleanKV + """
              |
              | Found:
              |""".trimMargin() + _existingBooleanKV)
        }
        val _columnsIntKV: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsIntKV.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntKV.put("_key", TableInfo.Column("_key", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntKV.put("_value", TableInfo.Column("_value", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysIntKV: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesIntKV: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoIntKV: TableInfo = TableInfo("IntKV", _columnsIntKV, _foreignKeysIntKV,
            _indicesIntKV)
        val _existingIntKV: TableInfo = TableInfo.read(connection, "IntKV")
        if (!_infoIntKV.equals(_existingIntKV)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |IntKV(ink.trantor.android.base.kv.IntKV).
              | Expected:
              |""".trimMargin() + _infoIntKV + """
              |
              | Found:
              |""".trimMargin() + _existingIntKV)
        }
        val _columnsAudioReportData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAudioReportData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioReportData.put("event_name", TableInfo.Column("event_name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioReportData.put("event_date", TableInfo.Column("event_date", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // The default is the two-character SQL literal '' and not an empty Kotlin string. It has
        // to match the DEFAULT text in the CREATE statement.
        _columnsAudioReportData.put("event_session", TableInfo.Column("event_session", "TEXT", true,
            0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioReportData.put("audio_title", TableInfo.Column("audio_title", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioReportData.put("album_title", TableInfo.Column("album_title", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioReportData.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioReportData.put("album_artist", TableInfo.Column("album_artist", "TEXT", true, 0,
            "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioReportData.put("play_time", TableInfo.Column("play_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // The default is stored as the text -1, the same SQL literal used in createAllTables.
        _columnsAudioReportData.put("list_type", TableInfo.Column("list_type", "INTEGER", true, 0,
            "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioReportData.put("list_name", TableInfo.Column("list_name", "TEXT", true, 0,
            "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioReportData.put("genre", TableInfo.Column("genre", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioReportData.put("headphone", TableInfo.Column("headphone", "TEXT", true, 0,
            "''", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAudioReportData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAudioReportData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAudioReportData: TableInfo = TableInfo("AudioReportData", _columnsAudioReportData,
            _foreignKeysAudioReportData, _indicesAudioReportData)
        val _existingAudioReportData: TableInfo = TableInfo.read(connection, "AudioReportData")
        if (!_infoAudioReportData.equals(_existingAudioReportData)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |AudioReportData(ink.trantor.android.base.kv.AudioReportData).
              | Expected:
              |""".trimMargin() + _infoAudioReportData + """
              |
              | Found:
              |""".trimMargin() + _existingAudioReportData)
        }
        val _columnsAudioHourlyTrend: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Composite key positions follow the PRIMARY KEY clause. For example, PRIMARY KEY(`date`,
        // `hour`) gives date position 1 and hour position 2, so swapping the clause order changes
        // the expected positions and fails validation.
        _columnsAudioHourlyTrend.put("date", TableInfo.Column("date", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioHourlyTrend.put("hour", TableInfo.Column("hour", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioHourlyTrend.put("total_play_time", TableInfo.Column("total_play_time",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAudioHourlyTrend: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAudioHourlyTrend: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAudioHourlyTrend: TableInfo = TableInfo("audio_hourly_trend",
            _columnsAudioHourlyTrend, _foreignKeysAudioHourlyTrend, _indicesAudioHourlyTrend)
        val _existingAudioHourlyTrend: TableInfo = TableInfo.read(connection, "audio_hourly_trend")
        if (!_infoAudioHourlyTrend.equals(_existingAudioHourlyTrend)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |audio_hourly_trend(ink.trantor.android.base.kv.AudioHourlyTrend).
              | Expected:
              |""".trimMargin() + _infoAudioHourlyTrend + """
              |
              | Found:
              |""".trimMargin() + _existingAudioHourlyTrend)
        }
        val _columnsMonthlyAudioStats: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // yearMonth is the only key column, so each month has at most one row of totals and top
        // entries.
        _columnsMonthlyAudioStats.put("yearMonth", TableInfo.Column("yearMonth", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyAudioStats.put("totalPlayTime", TableInfo.Column("totalPlayTime", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyAudioStats.put("totalPlayCount", TableInfo.Column("totalPlayCount", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyAudioStats.put("topArtist", TableInfo.Column("topArtist", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyAudioStats.put("topArtistPlayTime", TableInfo.Column("topArtistPlayTime",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyAudioStats.put("topAlbum", TableInfo.Column("topAlbum", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyAudioStats.put("topAlbumPlayTime", TableInfo.Column("topAlbumPlayTime",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyAudioStats.put("topSong", TableInfo.Column("topSong", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyAudioStats.put("topSongPlayTime", TableInfo.Column("topSongPlayTime",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMonthlyAudioStats: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMonthlyAudioStats: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMonthlyAudioStats: TableInfo = TableInfo("monthly_audio_stats",
            _columnsMonthlyAudioStats, _foreignKeysMonthlyAudioStats, _indicesMonthlyAudioStats)
        val _existingMonthlyAudioStats: TableInfo = TableInfo.read(connection, "monthly_audio_stats")
        if (!_infoMonthlyAudioStats.equals(_existingMonthlyAudioStats)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |monthly_audio_stats(ink.trantor.android.base.kv.MonthlyAudioStats).
              | Expected:
              |""".trimMargin() + _infoMonthlyAudioStats + """
              |
              | Found:
              |""".trimMargin() + _existingMonthlyAudioStats)
        }
        val _columnsFavArtist: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFavArtist.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavArtist.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavArtist.put("fav_time", TableInfo.Column("fav_time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavArtist: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFavArtist: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFavArtist: TableInfo = TableInfo("FavArtist", _columnsFavArtist,
            _foreignKeysFavArtist, _indicesFavArtist)
        val _existingFavArtist: TableInfo = TableInfo.read(connection, "FavArtist")
        if (!_infoFavArtist.equals(_existingFavArtist)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |FavArtist(ink.trantor.android.base.kv.FavArtist).
              | Expected:
              |""".trimMargin() + _infoFavArtist + """
              |
              | Found:
              |""".trimMargin() + _existingFavArtist)
        }
        val _columnsFavAlbum: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFavAlbum.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavAlbum.put("album", TableInfo.Column("album", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavAlbum.put("album_artist", TableInfo.Column("album_artist", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavAlbum.put("fav_time", TableInfo.Column("fav_time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavAlbum: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFavAlbum: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFavAlbum: TableInfo = TableInfo("FavAlbum", _columnsFavAlbum, _foreignKeysFavAlbum,
            _indicesFavAlbum)
        val _existingFavAlbum: TableInfo = TableInfo.read(connection, "FavAlbum")
        if (!_infoFavAlbum.equals(_existingFavAlbum)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |FavAlbum(ink.trantor.android.base.kv.FavAlbum).
              | Expected:
              |""".trimMargin() + _infoFavAlbum + """
              |
              | Found:
              |""".trimMargin() + _existingFavAlbum)
        }
        val _columnsFavDir: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFavDir.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavDir.put("dir", TableInfo.Column("dir", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavDir.put("fav_time", TableInfo.Column("fav_time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavDir: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFavDir: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFavDir: TableInfo = TableInfo("FavDir", _columnsFavDir, _foreignKeysFavDir,
            _indicesFavDir)
        val _existingFavDir: TableInfo = TableInfo.read(connection, "FavDir")
        if (!_infoFavDir.equals(_existingFavDir)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |FavDir(ink.trantor.android.base.kv.FavDir).
              | Expected:
              |""".trimMargin() + _infoFavDir + """
              |
              | Found:
              |""".trimMargin() + _existingFavDir)
        }
        val _columnsBlockDir: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBlockDir.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBlockDir.put("dir", TableInfo.Column("dir", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBlockDir.put("block_time", TableInfo.Column("block_time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBlockDir: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBlockDir: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBlockDir: TableInfo = TableInfo("BlockDir", _columnsBlockDir, _foreignKeysBlockDir,
            _indicesBlockDir)
        val _existingBlockDir: TableInfo = TableInfo.read(connection, "BlockDir")
        if (!_infoBlockDir.equals(_existingBlockDir)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |BlockDir(ink.trantor.android.base.kv.BlockDir).
              | Expected:
              |""".trimMargin() + _infoBlockDir + """
              |
              | Found:
              |""".trimMargin() + _existingBlockDir)
        }
        val _columnsPlaylist: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPlaylist.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Here not-null is false, matching coverPath being declared without NOT NULL. It is one of
        // only two nullable columns checked anywhere in this method.
        _columnsPlaylist.put("coverPath", TableInfo.Column("coverPath", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("description", TableInfo.Column("description", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The default is compared as the text false, exactly as it is written in the CREATE
        // statement.
        _columnsPlaylist.put("isPined", TableInfo.Column("isPined", "INTEGER", true, 0, "false",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("type", TableInfo.Column("type", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaylist: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlaylist: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPlaylist: TableInfo = TableInfo("playlist", _columnsPlaylist, _foreignKeysPlaylist,
            _indicesPlaylist)
        val _existingPlaylist: TableInfo = TableInfo.read(connection, "playlist")
        if (!_infoPlaylist.equals(_existingPlaylist)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |playlist(ink.trantor.android.base.playbacklist.Playlist).
              | Expected:
              |""".trimMargin() + _infoPlaylist + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylist)
        }
        val _columnsPlaylistSong: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Positions 1 to 4 follow PRIMARY KEY(`playlistId`, `title`, `artist`, `album`).
        // updateTime and orderIndex are not in the key, so they get 0.
        _columnsPlaylistSong.put("playlistId", TableInfo.Column("playlistId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistSong.put("title", TableInfo.Column("title", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistSong.put("artist", TableInfo.Column("artist", "TEXT", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistSong.put("album", TableInfo.Column("album", "TEXT", true, 4, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistSong.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistSong.put("orderIndex", TableInfo.Column("orderIndex", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaylistSong: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlaylistSong: MutableSet<TableInfo.Index> = mutableSetOf()
        // Each Index takes a name, a unique flag, its columns and their orders. All four are
        // non-unique, single-column and ASC, matching the four CREATE INDEX statements.
        _indicesPlaylistSong.add(TableInfo.Index("index_playlist_song_playlistId", false,
            listOf("playlistId"), listOf("ASC")))
        _indicesPlaylistSong.add(TableInfo.Index("index_playlist_song_title", false, listOf("title"),
            listOf("ASC")))
        _indicesPlaylistSong.add(TableInfo.Index("index_playlist_song_artist", false, listOf("artist"),
            listOf("ASC")))
        _indicesPlaylistSong.add(TableInfo.Index("index_playlist_song_album", false, listOf("album"),
            listOf("ASC")))
        val _infoPlaylistSong: TableInfo = TableInfo("playlist_song", _columnsPlaylistSong,
            _foreignKeysPlaylistSong, _indicesPlaylistSong)
        val _existingPlaylistSong: TableInfo = TableInfo.read(connection, "playlist_song")
        if (!_infoPlaylistSong.equals(_existingPlaylistSong)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |playlist_song(ink.trantor.android.base.playbacklist.PlaylistSong).
              | Expected:
              |""".trimMargin() + _infoPlaylistSong + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylistSong)
        }
        val _columnsDailyAudioReport: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // day is the only key column, so there is at most one summary row per day.
        _columnsDailyAudioReport.put("day", TableInfo.Column("day", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyAudioReport.put("total_play_time", TableInfo.Column("total_play_time",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyAudioReport.put("play_count", TableInfo.Column("play_count", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyAudioReport.put("song_count", TableInfo.Column("song_count", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyAudioReport.put("album_count", TableInfo.Column("album_count", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyAudioReport.put("artist_count", TableInfo.Column("artist_count", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDailyAudioReport: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDailyAudioReport: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDailyAudioReport: TableInfo = TableInfo("daily_audio_report",
            _columnsDailyAudioReport, _foreignKeysDailyAudioReport, _indicesDailyAudioReport)
        val _existingDailyAudioReport: TableInfo = TableInfo.read(connection, "daily_audio_report")
        if (!_infoDailyAudioReport.equals(_existingDailyAudioReport)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |daily_audio_report(ink.trantor.android.base.kv.DailyAudioReport).
              | Expected:
              |""".trimMargin() + _infoDailyAudioReport + """
              |
              | Found:
              |""".trimMargin() + _existingDailyAudioReport)
        }
        // targetKey is position 1 and matchType is position 2, matching PRIMARY KEY(`targetKey`,
        // `matchType`).
        val _columnsSkipConfigs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSkipConfigs.put("targetKey", TableInfo.Column("targetKey", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSkipConfigs.put("matchType", TableInfo.Column("matchType", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSkipConfigs.put("skipIntro", TableInfo.Column("skipIntro", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSkipConfigs.put("skipOutro", TableInfo.Column("skipOutro", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSkipConfigs.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSkipConfigs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSkipConfigs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSkipConfigs: TableInfo = TableInfo("skip_configs", _columnsSkipConfigs,
            _foreignKeysSkipConfigs, _indicesSkipConfigs)
        val _existingSkipConfigs: TableInfo = TableInfo.read(connection, "skip_configs")
        if (!_infoSkipConfigs.equals(_existingSkipConfigs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |skip_configs(ink.trantor.android.base.kv.SkipConfig).
              | Expected:
              |""".trimMargin() + _infoSkipConfigs + """
              |
              | Found:
              |""".trimMargin() + _existingSkipConfigs)
        }
        // This line is reached only after every table matched its expected description.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The tracker watches the fourteen app tables, so queries that observe them are notified after
   * writes. Both maps are empty because this schema declares no shadow tables and no views. A new
   * table left out of this list would never notify its observers.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "StringKV", "BooleanKV", "IntKV",
        "AudioReportData", "audio_hourly_trend", "monthly_audio_stats", "FavArtist", "FavAlbum",
        "FavDir", "BlockDir", "playlist", "playlist_song", "daily_audio_report", "skip_configs")
  }

  /**
   * Deletes the rows of every listed table but keeps the tables. The false argument says no
   * foreign key handling is needed, which fits the empty foreign key set of every table in
   * onValidateSchema.
   */
  public override fun clearAllTables() {
    super.performClear(false, "StringKV", "BooleanKV", "IntKV", "AudioReportData",
        "audio_hourly_trend", "monthly_audio_stats", "FavArtist", "FavAlbum", "FavDir", "BlockDir",
        "playlist", "playlist_song", "daily_audio_report", "skip_configs")
  }

  /**
   * Every DAO interface maps to an empty list, meaning none of them needs a type converter
   * supplied from outside.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(KeyValueDao::class, emptyList())
    _typeConvertersMap.put(AudioReportDao::class, emptyList())
    _typeConvertersMap.put(AudioHourlyTrendDao::class, emptyList())
    _typeConvertersMap.put(AudioReportDao2::class, emptyList())
    _typeConvertersMap.put(FavArtistDao::class, emptyList())
    _typeConvertersMap.put(FavAlbumDao::class, emptyList())
    _typeConvertersMap.put(FavDirDao::class, emptyList())
    _typeConvertersMap.put(BlockDirDao::class, emptyList())
    _typeConvertersMap.put(PlaylistDao::class, emptyList())
    _typeConvertersMap.put(SongDao::class, emptyList())
    _typeConvertersMap.put(DailyAudioReportDao::class, emptyList())
    _typeConvertersMap.put(SkipConfigDao::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * No migration in this database needs a spec class, so the set is returned empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * The steps form a continuous chain from version 5 to 19, each ending where the next begins.
   * Room picks a path from the file's version to 19 from this list. For example, a file at version
   * 16 runs 16 to 17, 17 to 18 and then 18 to 19.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // Most steps take their start and end versions as arguments, and these must match the versions
    // they are listed under.
    _autoMigrations.add(AudioHourlyTrendMigration(5, 6))
    _autoMigrations.add(MonthlyAudioStatsMigration(6, 7))
    // This step takes no arguments, so its versions 7 to 8 are fixed inside the class.
    _autoMigrations.add(AudioReportDataMigration7To8())
    _autoMigrations.add(FavArtistTableMigration(8, 9))
    _autoMigrations.add(FavAlbumTableMigration(9, 10))
    _autoMigrations.add(FavDirTableMigration(10, 11))
    _autoMigrations.add(BlockDirTableMigration(11, 12))
    _autoMigrations.add(IntKvTableMigration(12, 13))
    _autoMigrations.add(PlaylistTablesMigration(13, 14))
    _autoMigrations.add(AudioReportGenreMigration(14, 15))
    _autoMigrations.add(DailyAudioReportMigration(15, 16))
    _autoMigrations.add(AudioReportHeadphoneMigration(16, 17))
    _autoMigrations.add(AudioReportAlbumArtistMigration(17, 18))
    // This last step ends at 19, the same version passed to RoomOpenDelegate. A new schema version
    // needs a step added here along with a higher number there.
    _autoMigrations.add(SkipConfigsMigration(18, 19))
    return _autoMigrations
  }

  /**
   * Every DAO getter returns its lazy's value, so each call gives back the same instance for the
   * lifetime of this database object.
   */
  public override fun audioReportDataDao(): AudioReportDao = _audioReportDataDao.value

  public override fun audioHourlyTrendDao(): AudioHourlyTrendDao = _audioHourlyTrendDao.value

  /**
   * This key-value DAO is built from KvDaoImpl and serves through the KeyValueDao interface.
   */
  public override fun roomKVDao(): KeyValueDao = _roomKVDao.value

  public override fun monthlyAudioStatsDao(): AudioReportDao2 = _monthlyAudioStatsDao.value

  public override fun favArtistDao(): FavArtistDao = _favArtistDao.value

  public override fun favAlbumDao(): FavAlbumDao = _favAlbumDao.value

  public override fun favDirDao(): FavDirDao = _favDirDao.value

  public override fun blockDirDao(): BlockDirDao = _blockDirDao.value

  public override fun playlistDao(): PlaylistDao = _playlistDao.value

  /**
   * This getter returns the SongDao instance that works on the playlist_song table.
   */
  public override fun playlistSongDao(): SongDao = _playlistSongDao.value

  public override fun dailyAudioReportDao(): DailyAudioReportDao = _dailyAudioReportDao.value

  /**
   * This is the last getter. It returns the skip_configs DAO, which is built on first call like
   * the others.
   */
  public override fun skipConfigDao(): SkipConfigDao = _skipConfigDao.value
}
