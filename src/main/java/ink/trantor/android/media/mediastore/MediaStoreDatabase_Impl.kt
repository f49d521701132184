/*
 * Defines the Room database for the media store. It has four tables (Audio, AudioStorage, dirs,
 * artists) at schema version 14, and each DAO is built lazily on first request with this database
 * as its handle. The open delegate creates the tables on a new database, checks their exact column
 * and index shape after opening or migrating, and starts change tracking. Older databases reach
 * version 14 through the migration list, one version per step. The CREATE statement for Audio, its
 * expected shape in onValidateSchema and the rebuild in Migration13To14 must all describe the same
 * table.
 */
package ink.trantor.android.media.mediastore

import app.audio.query2.ArtistDao
import app.audio.query2.AudioDao
import app.audio.query2.AudioDaoImpl
import app.audio.query2.AudioDaoImpl2
import app.audio.query2.DirDaoImpl
import app.audio.query2.DirectoryDao
import app.audio.storage.AudioStorageDao
import app.audio.storage.StorageDao
import app.launch.AlbumSongCountMigration
import app.launch.ArtistsTableMigration
import app.launch.AudioArtistMigration
import app.launch.AudioCueMigration
import app.launch.AudioRatingMigration
import app.launch.AudioSourceTypeMigration
import app.launch.AudioStorageTableMigration
import app.launch.AudioStorageVisibleMigration
import app.launch.AudioWebDavMigration
import app.launch.DirsAudioCountMigration
import app.launch.DirsTableMigration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Concrete database class: Room drives it through the open delegate, while the four accessors at
 * the end hand out DAOs that all share this instance.
 */
@Suppress("UNCHECKED_CAST")
public class MediaStoreDatabase_Impl : MediaStoreDatabase() {
  /**
   * Kotlin's lazy defaults to synchronized mode, so concurrent first calls to audioDao() still
   * build exactly one AudioDaoImpl. The other three DAO fields below follow the same pattern.
   */
  private val _audioDao: Lazy<AudioDao> = lazy { AudioDaoImpl(this) }

  private val _storageDao: Lazy<StorageDao> = lazy { AudioStorageDao(this) }

  private val _dirDao: Lazy<DirectoryDao> = lazy { DirDaoImpl(this) }

  private val _artistDao: Lazy<ArtistDao> = lazy { AudioDaoImpl2(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 14 must match the end version of the last migration (Migration13To14). The first
    // string must equal the hash that createAllTables writes into room_master_table, because Room
    // compares the stored value on open to detect a schema that differs from this code.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(14,
        "05b80d4e50cafe516dae0d5d86b7b2de", "c00e6196e374ce16238e348c3072da14") {
      // Builds every table and index from scratch. Each statement uses IF NOT EXISTS, so running
      // it against tables that already exist leaves them unchanged.
      public override fun createAllTables(connection: SQLiteConnection) {
        // Column defaults here are used for inserts that omit a column: rating and both cue times
        // become -1, audio_type becomes 'single', and source_type becomes 0. onValidateSchema
        // expects the same default text for each of these columns.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `Audio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `album` TEXT NOT NULL, `artist` TEXT NOT NULL DEFAULT '', `album_artist` TEXT NOT NULL DEFAULT '', `album_id` TEXT NOT NULL, `date` TEXT NOT NULL, `genre` TEXT NOT NULL, `track` INTEGER NOT NULL, `track_total` INTEGER NOT NULL, `disc_number` INTEGER NOT NULL, `disc_total` INTEGER NOT NULL, `lyricist` TEXT NOT NULL, `composer` TEXT NOT NULL, `copyright` TEXT NOT NULL, `comment` TEXT NOT NULL, `encoder` TEXT NOT NULL, `replay_gain_album_gain` TEXT NOT NULL, `replay_gain_album_peak` TEXT NOT NULL, `replay_gain_track_gain` TEXT NOT NULL, `replay_gain_track_peak` TEXT NOT NULL, `company_number` TEXT NOT NULL, `product_number` TEXT NOT NULL, `isrc` TEXT NOT NULL, `serial_number` TEXT NOT NULL, `purchase_number` TEXT NOT NULL, `organization` TEXT NOT NULL, `rating` INTEGER NOT NULL DEFAULT -1, `data` TEXT NOT NULL, `duration` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modify` INTEGER NOT NULL, `size` INTEGER NOT NULL, `format` TEXT NOT NULL, `sample_rate` INTEGER NOT NULL, `bit_depth` INTEGER NOT NULL, `channel_count` INTEGER NOT NULL, `bit_rate` INTEGER NOT NULL, `container_mime_type` TEXT NOT NULL DEFAULT '', `sample_mime_type` TEXT NOT NULL DEFAULT '', `cue_start_time` INTEGER NOT NULL DEFAULT -1, `cue_end_time` INTEGER NOT NULL DEFAULT -1, `audio_type` TEXT NOT NULL DEFAULT 'single', `source_type` INTEGER NOT NULL DEFAULT 0, `web_dav_config` TEXT NOT NULL DEFAULT '')")
        // The default for visible is written as the literal true, and the validation below expects
        // the exact text "true". Changing one without the other makes validation fail.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `AudioStorage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storage_name` TEXT NOT NULL, `storage_uri` TEXT NOT NULL, `storage_recursive` INTEGER NOT NULL, `storage_type` INTEGER NOT NULL, `visible` INTEGER NOT NULL DEFAULT true)")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `dirs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `source_type` INTEGER NOT NULL DEFAULT 0, `audio_count` INTEGER NOT NULL DEFAULT 0)")
        // A path is unique per source_type: "/music" may appear once with source_type 0 and once
        // with 1, but a second row with "/music" and 0 violates the index.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_dirs_path_source_type` ON `dirs` (`path`, `source_type`)")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `artists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `song_count` INTEGER NOT NULL, `album_count` INTEGER NOT NULL)")
        // Artist names are unique, so inserting an existing name raises a constraint conflict
        // unless the DAO statement resolves it.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_artists_name` ON `artists` (`name`)")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The master table holds a single row with id 42. INSERT OR REPLACE overwrites that row
        // instead of adding a second one if this runs again.
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05b80d4e50cafe516dae0d5d86b7b2de')")
      }

      // Drops only the four entity tables. room_master_table is not dropped and keeps its stored
      // hash until createAllTables replaces it.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `Audio`")
        connection.execSQL("DROP TABLE IF EXISTS `AudioStorage`")
        connection.execSQL("DROP TABLE IF EXISTS `dirs`")
        connection.execSQL("DROP TABLE IF EXISTS `artists`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up the invalidation tracker's bookkeeping on the connection each time the database
        // opens, so writes to the four tracked tables notify observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes full-text-search sync triggers before migrations run. None of the tables here is
        // an FTS table.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected shape of each table, reads the real one from the connection, and
      // compares them in the order Audio, AudioStorage, dirs, artists. It returns at the first
      // mismatch, so a broken later table is reported only once earlier tables match.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsAudio: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, SQL type, not-null flag, position in the primary key (1
        // for id, 0 for every other column), default value text, and the origin marker.
        _columnsAudio.put("id", Column("id", "INTEGER", true, 1, null, 1))
        _columnsAudio.put("title", Column("title", "TEXT", true, 0, null, 1))
        _columnsAudio.put("album", Column("album", "TEXT", true, 0, null, 1))
        _columnsAudio.put("artist", Column("artist", "TEXT", true, 0, "''", 1))
        _columnsAudio.put("album_artist", Column("album_artist", "TEXT", true, 0, "''", 1))
        _columnsAudio.put("album_id", Column("album_id", "TEXT", true, 0, null, 1))
        _columnsAudio.put("date", Column("date", "TEXT", true, 0, null, 1))
        _columnsAudio.put("genre", Column("genre", "TEXT", true, 0, null, 1))
        _columnsAudio.put("track", Column("track", "INTEGER", true, 0, null, 1))
        _columnsAudio.put("track_total", Column("track_total", "INTEGER", true, 0, null, 1))
        _columnsAudio.put("disc_number", Column("disc_number", "INTEGER", true, 0, null, 1))
        _columnsAudio.put("disc_total", Column("disc_total", "INTEGER", true, 0, null, 1))
        _columnsAudio.put("lyricist", Column("lyricist", "TEXT", true, 0, null, 1))
        _columnsAudio.put("composer", Column("composer", "TEXT", true, 0, null, 1))
        _columnsAudio.put("copyright", Column("copyright", "TEXT", true, 0, null, 1))
        _columnsAudio.put("comment", Column("comment", "TEXT", true, 0, null, 1))
        _columnsAudio.put("encoder", Column("encoder", "TEXT", true, 0, null, 1))
        _columnsAudio.put("replay_gain_album_gain", Column("replay_gain_album_gain", "TEXT", true, 0,
            null, 1))
        _columnsAudio.put("replay_gain_album_peak", Column("replay_gain_album_peak", "TEXT", true, 0,
            null, 1))
        _columnsAudio.put("replay_gain_track_gain", Column("replay_gain_track_gain", "TEXT", true, 0,
            null, 1))
        _columnsAudio.put("replay_gain_track_peak", Column("replay_gain_track_peak", "TEXT", true, 0,
            null, 1))
        _columnsAudio.put("company_number", Column("company_number", "TEXT", true, 0, null, 1))
        _columnsAudio.put("product_number", Column("product_number", "TEXT", true, 0, null, 1))
        _columnsAudio.put("isrc", Column("isrc", "TEXT", true, 0, null, 1))
        _columnsAudio.put("serial_number", Column("serial_number", "TEXT", true, 0, null, 1))
        _columnsAudio.put("purchase_number", Column("purchase_number", "TEXT", true, 0, null, 1))
        _columnsAudio.put("organization", Column("organization", "TEXT", true, 0, null, 1))
        _columnsAudio.put("rating", Column("rating", "INTEGER", true, 0, "-1", 1))
        _columnsAudio.put("data", Column("data", "TEXT", true, 0, null, 1))
        _columnsAudio.put("duration", Column("duration", "INTEGER", true, 0, null, 1))
        _columnsAudio.put("date_added", Column("date_added", "INTEGER", true, 0, null, 1))
        _columnsAudio.put("date_modify", Column("date_modify", "INTEGER", true, 0, null, 1))
        _columnsAudio.put("size", Column("size", "INTEGER", true, 0, null, 1))
        _columnsAudio.put("format", Column("format", "TEXT", true, 0, null, 1))
        _columnsAudio.put("sample_rate", Column("sample_rate", "INTEGER", true, 0, null, 1))
        _columnsAudio.put("bit_depth", Column("bit_depth", "INTEGER", true, 0, null, 1))
        _columnsAudio.put("channel_count", Column("channel_count", "INTEGER", true, 0, null, 1))
        _columnsAudio.put("bit_rate", Column("bit_rate", "INTEGER", true, 0, null, 1))
        _columnsAudio.put("container_mime_type", Column("container_mime_type", "TEXT", true, 0, "''",
            1))
        _columnsAudio.put("sample_mime_type", Column("sample_mime_type", "TEXT", true, 0, "''", 1))
        _columnsAudio.put("cue_start_time", Column("cue_start_time", "INTEGER", true, 0, "-1", 1))
        _columnsAudio.put("cue_end_time", Column("cue_end_time", "INTEGER", true, 0, "-1", 1))
        _columnsAudio.put("audio_type", Column("audio_type", "TEXT", true, 0, "'single'", 1))
        _columnsAudio.put("source_type", Column("source_type", "INTEGER", true, 0, "0", 1))
        _columnsAudio.put("web_dav_config", Column("web_dav_config", "TEXT", true, 0, "''", 1))
        val _foreignKeysAudio: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAudio: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAudio: TableInfo = TableInfo("Audio", _columnsAudio, _foreignKeysAudio, _indicesAudio)
        // TableInfo.read takes the actual columns, foreign keys and indices of the table from the
        // open connection.
        val _existingAudio: TableInfo = TableInfo.read(connection, "Audio")
        // A table that lacks a column fails this check because its column map differs. For
        // example, an Audio table without web_dav_config fails, and the returned message shows the
        // expected shape and the found shape.
        if (!_infoAudio.equals(_existingAudio)) {
          return ValidationResult(false, """
              |Audio(ink.trantor.android.media.mediastore.audio.Audio).
              | Expected:
              |""".trimMargin() + _infoAudio + """
              |
              | Found:
              |""".trimMargin() + _existingAudio)
        }
        val _columnsAudioStorage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAudioStorage.put("id", Column("id", "INTEGER", true, 1, null, 1))
        _columnsAudioStorage.put("storage_name", Column("storage_name", "TEXT", true, 0, null, 1))
        _columnsAudioStorage.put("storage_uri", Column("storage_uri", "TEXT", true, 0, null, 1))
        _columnsAudioStorage.put("storage_recursive", Column("storage_recursive", "INTEGER", true, 0,
            null, 1))
        _columnsAudioStorage.put("storage_type", Column("storage_type", "INTEGER", true, 0, null, 1))
        _columnsAudioStorage.put("visible", Column("visible", "INTEGER", true, 0, "true", 1))
        val _foreignKeysAudioStorage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAudioStorage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAudioStorage: TableInfo = TableInfo("AudioStorage", _columnsAudioStorage,
            _foreignKeysAudioStorage, _indicesAudioStorage)
        val _existingAudioStorage: TableInfo = TableInfo.read(connection, "AudioStorage")
        if (!_infoAudioStorage.equals(_existingAudioStorage)) {
          return ValidationResult(false, """
              |AudioStorage(ink.trantor.android.media.mediastore.storage.AudioStorage).
              | Expected:
              |""".trimMargin() + _infoAudioStorage + """
              |
              | Found:
              |""".trimMargin() + _existingAudioStorage)
        }
        val _columnsDirs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDirs.put("id", Column("id", "INTEGER", true, 1, null, 1))
        _columnsDirs.put("path", Column("path", "TEXT", true, 0, null, 1))
        _columnsDirs.put("source_type", Column("source_type", "INTEGER", true, 0, "0", 1))
        _columnsDirs.put("audio_count", Column("audio_count", "INTEGER", true, 0, "0", 1))
        val _foreignKeysDirs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDirs: MutableSet<TableInfo.Index> = mutableSetOf()
        // The dirs check includes the unique two-column index. If that index is missing or not
        // unique in the database, validation fails even when every column matches.
        _indicesDirs.add(TableInfo.Index("index_dirs_path_source_type", true,
            listOf("path", "source_type"), listOf("ASC", "ASC")))
        val _infoDirs: TableInfo = TableInfo("dirs", _columnsDirs, _foreignKeysDirs, _indicesDirs)
        val _existingDirs: TableInfo = TableInfo.read(connection, "dirs")
        if (!_infoDirs.equals(_existingDirs)) {
          return ValidationResult(false, """
              |dirs(ink.trantor.android.media.mediastore.audio.Dir).
              | Expected:
              |""".trimMargin() + _infoDirs + """
              |
              | Found:
              |""".trimMargin() + _existingDirs)
        }
        val _columnsArtists: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsArtists.put("id", Column("id", "INTEGER", true, 1, null, 1))
        _columnsArtists.put("name", Column("name", "TEXT", true, 0, null, 1))
        _columnsArtists.put("song_count", Column("song_count", "INTEGER", true, 0, null, 1))
        _columnsArtists.put("album_count", Column("album_count", "INTEGER", true, 0, null, 1))
        val _foreignKeysArtists: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesArtists: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesArtists.add(TableInfo.Index("index_artists_name", true, listOf("name"), listOf("ASC")))
        val _infoArtists: TableInfo = TableInfo("artists", _columnsArtists, _foreignKeysArtists,
            _indicesArtists)
        val _existingArtists: TableInfo = TableInfo.read(connection, "artists")
        if (!_infoArtists.equals(_existingArtists)) {
          return ValidationResult(false, """
              |artists(ink.trantor.android.media.mediastore.audio.Artist).
              | Expected:
              |""".trimMargin() + _infoArtists + """
              |
              | Found:
              |""".trimMargin() + _existingArtists)
        }
        // Reached only when all four tables match, which allows the database to open.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because the schema has no FTS shadow tables and no views. Only the four
    // table names passed below are tracked for change notifications.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Audio", "AudioStorage", "dirs",
        "artists")
  }

  public override fun clearAllTables() {
    // The false argument means no foreign key handling is needed while clearing, which fits the
    // empty foreign-key sets used in validation. Rows are deleted from all four tables.
    super.performClear(false, "Audio", "AudioStorage", "dirs", "artists")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Each DAO maps to an empty list, so no DAO requires a type converter to be supplied when the
    // database is built.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AudioDao::class, emptyList())
    _typeConvertersMap.put(StorageDao::class, emptyList())
    _typeConvertersMap.put(DirectoryDao::class, emptyList())
    _typeConvertersMap.put(ArtistDao::class, emptyList())
    return _typeConvertersMap
  }

  public override
      fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // The set is empty, so none of the migrations below depends on an AutoMigrationSpec instance
    // from the passed map.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // Room picks migrations by their start and end versions. The numbered entries cover 1→3 and
    // 4→13, Migration13To14 covers 13→14, and a database at version 1 reaches 14 only if the
    // no-argument MediaStoreMigration3To4 spans 3 to 4.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(AudioArtistMigration(1, 2))
    _autoMigrations.add(AlbumSongCountMigration(2, 3))
    _autoMigrations.add(MediaStoreMigration3To4())
    _autoMigrations.add(AudioCueMigration(4, 5))
    _autoMigrations.add(AudioSourceTypeMigration(5, 6))
    _autoMigrations.add(AudioWebDavMigration(6, 7))
    _autoMigrations.add(AudioStorageTableMigration(7, 8))
    _autoMigrations.add(AudioRatingMigration(8, 9))
    _autoMigrations.add(AudioStorageVisibleMigration(9, 10))
    _autoMigrations.add(DirsTableMigration(10, 11))
    _autoMigrations.add(DirsAudioCountMigration(11, 12))
    _autoMigrations.add(ArtistsTableMigration(12, 13))
    // This is the final step. Its rebuilt Audio table must pass the onValidateSchema check above.
    _autoMigrations.add(Migration13To14())
    return _autoMigrations
  }

  /**
   * Each accessor returns the single lazily built DAO, creating it on the first call.
   */
  public override fun audioDao(): AudioDao = _audioDao.value

  public override fun storageDao(): StorageDao = _storageDao.value

  public override fun dirDao(): DirectoryDao = _dirDao.value

  public override fun artistDao(): ArtistDao = _artistDao.value
}
