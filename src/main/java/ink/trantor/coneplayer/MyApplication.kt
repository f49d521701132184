/*
 * Serves as the process-wide Application. onCreate publishes the instance through the companion,
 * stores a random install UUID for analytics and crash reports, records display metrics for font
 * scaling and applies the stored night mode. It then works on IO to ensure the default playlists
 * and to refresh the daily_audio_report aggregate from AudioReportData, adding an insert trigger
 * above API 29. Databases and DAOs are built lazily by provider objects on first read and exposed
 * under several alias accessors, and every companion accessor and global-prefs helper needs
 * onCreate to have set instance first. The class also keeps playlist entries in step with edited
 * or vanished audio, runs media scans only after a signing-certificate check, reads audio formats
 * and pairs launcher icons with alias names.
 */
package ink.trantor.coneplayer

import app.ui.binding2.ItemType
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.MetadataRetriever
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.UMCrash
import config.SecureConfig
import app.image.launchOnIo
import app.text.DisplayInfoProvider
import ui.font.FontApplier
import gray.GrayModeCallbacks
import ink.trantor.android.base.room.AppDatabase
import ink.trantor.android.media.mediastore.MediaStoreDatabase
import ink.trantor.coneplayer.ui.quickitem.logo.LogoEntity
import initializer.ExecutorInitializer
import initializer.ThreadPoolInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.Logger
import app.audio.query2.ArtistDao
import app.audio.query2.AudioDao
import app.audio.query2.AudioEntity
import app.audio.query2.DirectoryDao
import app.metadata.AudioFileMetadata
import app.playlist.PlaylistDao
import app.playlist.PlaylistSong
import app.playlist.SongDao
import app.report.AudioReportDao
import app.report.BlockDirDao
import app.report.DailyAudioReportDao
import app.report.FavAlbumDao
import app.report.FavDirDao
import app.report.FavArtistDao
import app.report.SkipConfigDao
import app.report.KvSettingsRepository
import app.launch.MediaScanner
import app.startup2.ActivityLifecycleTracker
import app.startup2.AppDatabaseProvider
import app.startup2.AudioHourlyTrendDaoProvider
import app.startup2.AudioReportDataDaoProvider
import app.startup2.BlockDirDaoProvider
import app.startup2.DependencyProvider
import app.startup2.FavAlbumDaoProvider
import app.startup2.FavDirDaoProvider
import app.startup2.loadStartupConfig
import app.startup2.MediaStoreDatabaseProvider
import app.startup2.MyApplicationFalseProvider
import app.startup2.RoomKVStoreProvider
import app.startup2.SkipConfigDaoProvider
import java.io.File
import java.util.UUID
import kotlin.coroutines.CoroutineContext

class MyApplication : Application(), CoroutineScope {

    /**
     * Holds the process-wide application reference and a small SharedPreferences-backed key-value
     * store. Every member reads instance, so calling any of them before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    companion object GlobalPrefs {
        // The compiled code reaches this object as MyApplication.globalPrefs.
        @JvmField
        val globalPrefs: GlobalPrefs = this

        /**
         * The JvmName on both accessors names the JVM getter and setter instanceValue. Without it,
         * the generated getInstance getter would clash with the getInstance function declared
         * below.
         */
        @get:JvmName("instanceValue") @set:JvmName("instanceValue")
        lateinit var instance: MyApplication

        // The application under the other names that callers use for it.
        @JvmStatic fun getInstance(): MyApplication = instance
        val INSTANCE: MyApplication get() = instance
        /**
         * appContext and context are renamed on the JVM for the same reason: their default getters
         * would collide with getAppContext and getContext.
         */
        val appContext: MyApplication @JvmName("appContextValue") get() = instance
        @JvmStatic fun getAppContext(): MyApplication = instance
        val context: MyApplication @JvmName("contextValue") get() = instance
        @JvmStatic fun getContext(): MyApplication = instance
        @JvmStatic fun get(): MyApplication = instance
        @JvmStatic fun app(): MyApplication = instance
        fun getDatabase(): AppDatabase = instance.getDatabase()

        /**
         * Opens the private coneplayer_global_sp file on each call, and all helpers below share
         * it.
         */
        private fun getPrefs(): SharedPreferences {
            return instance.getSharedPreferences("coneplayer_global_sp", Context.MODE_PRIVATE)
        }

        fun getGlobalInt(key: String, defaultValue: Int = 0): Int {
            return getPrefs().getInt(key, defaultValue)
        }
        /**
         * A missing key reads as an empty string, which onCreate's isBlank check treats as unset.
         */
        fun getGlobalString(key: String): String {
            return getPrefs().getString(key, "") ?: ""
        }
        /**
         * Value comes before key here and in putInt, the reverse of putGlobalString. The core-ktx
         * edit block applies asynchronously, so readers see the value at once and the disk write
         * follows.
         */
        fun putGlobalInt(value: Int, key: String) {
            getPrefs().edit { putInt(key, value) }
        }
        fun putGlobalString(key: String, value: String) {
            getPrefs().edit { putString(key, value) }
        }
        /**
         * Short aliases that forward to the global helpers with the same default and the same
         * argument order.
         */
        fun getInt(key: String, defaultValue: Int = 0) = getGlobalInt(key, defaultValue)
        fun putInt(value: Int, key: String) = putGlobalInt(value, key)
        fun getPrefString(key: String) = getGlobalString(key)
    }

    /**
     * The application under the names that the app's components reach it by.
     */
    object AppComponents {
        @JvmStatic fun get(): MyApplication = instance
        @JvmStatic fun instance(): MyApplication = instance
        @JvmStatic fun getInstance(): MyApplication = instance
        @JvmStatic fun current(): MyApplication = instance
        @JvmStatic fun components(): MyApplication = instance
        val context: MyApplication get() = instance
    }

    /**
     * A SupervisorJob, so one failing child coroutine cancels neither its siblings nor the scope;
     * onTerminate cancels it.
     */
    private val scope = SupervisorJob()
    /**
     * Coroutines launched on this scope without an explicit dispatcher run on the main thread.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + scope

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that the companion accessors, the global-prefs reads just below and
        // everything set up later in onCreate can reach the application.
        MyApplication.instance = this
        MyApplicationFalseProvider()
        this.registerActivityLifecycleCallbacks(GrayModeCallbacks())
        //uuid生成,友盟
        if (getGlobalString("settings_uuid").isBlank()) {
            // A blank value, including a missing key, yields a new random UUID stored under
            // settings_uuid. Later starts reuse it, and the same value is attached to crash
            // reports below.
            val uuid = UUID.randomUUID().toString()
            Logger.log("generate uuid: ${uuid}")
            putGlobalString("settings_uuid", uuid)
        } else {
            Logger.log("uuid: ${getGlobalString("settings_uuid")}")
        }
        // The app key is read from SecureConfig, and the SDK is initialised as a phone device with
        // a null final argument and logging switched on.
        val umAppkey = SecureConfig.get("s.umeng.key")
        UMConfigure.init(this, umAppkey, "formal", UMConfigure.DEVICE_TYPE_PHONE, null)
        UMConfigure.setLogEnabled(true)
        UMCrash.addCustomInfo("uuid",getGlobalString("settings_uuid"))

        //记录屏幕密度与界面缩放比例
        val metrics = resources.displayMetrics
        // FontApplier gets the display density and scaledDensity, plus the user scale factor from
        // app_scale_prefs, which is 1.0 when it was never saved.
        FontApplier.baseSize = metrics.density
        FontApplier.letterSpacing = metrics.scaledDensity
        val prefs: SharedPreferences = getSharedPreferences("app_scale_prefs", Context.MODE_PRIVATE)
        FontApplier.scale = prefs.getFloat("key_scale_factor", 1.0F)

        Logger.log("--------- app start -----------")
        // Reading deviceInfo.value runs DependencyProvider now rather than on some later first
        // use.
        val deviceInfo = this.deviceInfo.value.toString()
        Logger.log(deviceInfo)
        Logger.log("model: ${Build.MODEL}")
        // Stored value 1 forces light and 2 forces dark. Anything else, including the -1 default
        // when unset, follows the system; isNightMode reads the same key with the same mapping.
        val i = getGlobalInt("settings_night_mode", -1)
        when (i) {
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        ItemType.registerAdapter()
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(this))
        // Naming the AppSettings object loads its class, so its initializer runs here during
        // startup.
        AppSettings
        DisplayInfoProvider.initialize(this)
        // The two IO launches are independent and may run in either order or at the same time.
        launchOnIo { loadStartupConfig() }
        launchOnIo {
            scope@ with(this@MyApplication) {
                getPlaylistDao().ensureFavoritePlaylist()
                getPlaylistDao().ensureTopPlaylist()
                getPlaylistDao().ensureFiveStarPlaylist()
                val db = getDatabase().openHelper.writableDatabase
                // An empty daily_audio_report means a first run or a wiped table, so every day in
                // AudioReportData is rebuilt. At API 29 and lower no trigger keeps earlier days
                // current, so every day is rebuilt there too. Otherwise only today's row is
                // recomputed and earlier days are left as stored.
                val values = db.query("SELECT COUNT(*) FROM daily_audio_report").use {
                    // COUNT(*) always yields exactly one row, so moveToFirst succeeds and column 0
                    // holds the count. values becomes true only when that count is 0.
                    it.moveToFirst()
                    it.getInt(0)
                } == 0
                // 使用事务批量写入，确保原子性（全部成功或全部失败）
                db.beginTransaction()
                // If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls
                // the insert back, leaving daily_audio_report unchanged. The exception then leaves
                // this block before the trigger step.
                try {
                    if (values || Build.VERSION.SDK_INT <= 29) {
                        // Groups every play by local calendar day. event_date is in milliseconds,
                        // so dividing by 1000 gives the seconds that unixepoch expects (90000000
                        // becomes 90000), and localtime moves that into the device zone. INSERT OR
                        // REPLACE overwrites a day's row on conflict, so a rerun refreshes days
                        // instead of duplicating them.
                        val query = """
                INSERT OR REPLACE INTO daily_audio_report (
                    day,
                    total_play_time,
                    play_count,
                    song_count,
                    album_count,
                    artist_count
                )
                SELECT
                    strftime('%Y-%m-%d', event_date / 1000, 'unixepoch', 'localtime') AS day,
                    SUM(play_time)                                     AS total_play_time,
                    COUNT(*)                                          AS play_count,
                    COUNT(DISTINCT audio_title)                       AS song_count,
                    COUNT(DISTINCT album_title)                       AS album_count,
                    COUNT(DISTINCT artist)                            AS artist_count
                FROM AudioReportData
                GROUP BY day
                """
                        db.execSQL(query)
                    } else {
                        // Same aggregates, restricted to rows whose local day equals the local day
                        // of now, so at most one row is written.
                        val query = """
                INSERT OR REPLACE INTO daily_audio_report (
                    day,
                    total_play_time,
                    play_count,
                    song_count,
                    album_count,
                    artist_count
                )
                SELECT
                    strftime('%Y-%m-%d', event_date / 1000, 'unixepoch', 'localtime') AS day,
                    SUM(play_time),
                    COUNT(*),
                    COUNT(DISTINCT audio_title),
                    COUNT(DISTINCT album_title),
                    COUNT(DISTINCT artist)
                FROM AudioReportData
                WHERE strftime('%Y-%m-%d', event_date / 1000, 'unixepoch', 'localtime')
                      = strftime('%Y-%m-%d', 'now', 'localtime')
                GROUP BY day
                """

                        db.execSQL(query)
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                // The trigger is created outside the transaction above. IF NOT EXISTS makes this a
                // no-op on every start after the first.
                if (Build.VERSION.SDK_INT > 29) {
                    // After each AudioReportData insert, recomputes the new row's whole day from
                    // all of that day's rows and upserts the result. For example, a third play on
                    // a day already holding two rows writes play_count 3 as a fresh total, not as
                    // an increment. ON CONFLICT(day) requires day to be unique in
                    // daily_audio_report.
                    val trigger = """
            CREATE TRIGGER IF NOT EXISTS trigger_update_daily_audio_report
            AFTER INSERT ON AudioReportData
            BEGIN
                INSERT INTO daily_audio_report (
                    day,
                    total_play_time,
                    play_count,
                    song_count,
                    album_count,
                    artist_count
                )
                SELECT
                    strftime('%Y-%m-%d', NEW.event_date / 1000, 'unixepoch', 'localtime') AS day,
                    SUM(play_time),
                    COUNT(*),
                    COUNT(DISTINCT audio_title),
                    COUNT(DISTINCT album_title),
                    COUNT(DISTINCT artist)
                FROM AudioReportData
                WHERE strftime('%Y-%m-%d', event_date / 1000, 'unixepoch', 'localtime')
                      = strftime('%Y-%m-%d', NEW.event_date / 1000, 'unixepoch', 'localtime')
                ON CONFLICT(day) DO UPDATE SET
                    total_play_time = excluded.total_play_time,
                    play_count      = excluded.play_count,
                    song_count      = excluded.song_count,
                    album_count     = excluded.album_count,
                    artist_count    = excluded.artist_count;
            END;
        """.trimIndent()
                    getDatabase().openHelper.writableDatabase.execSQL(trigger)
                }
            }
        }
    }

    // 关联扫描功能
    val scanner = MediaScanner(this, this, this)

    // ==================== 播放列表、歌曲 ===================== //
    fun getDatabase(): AppDatabase = appDatabase.value
    fun getPlaylistDao(): PlaylistDao = getDatabase().playlistDao()
    fun getPlaylistSongDao(): SongDao = getDatabase().playlistSongDao()

    /**
     * Looks up the stored audio row by the track's file path and returns if there is none.
     * Playlist entries matching the stored title, artist and album are replaced by copies that
     * carry the new tags but keep the playlist, update time and order. This must run while the
     * audio table still holds the old tags, since they are the lookup key.
     */
    suspend fun updateSongsFromTrack(track: AudioEntity) {
        val dao = audioDao2()
        val existing = dao.findByPath(track.data) ?: return
        val songs = getPlaylistSongDao().findSongsByDetails(
            existing.title, existing.artist, existing.album
        )
        val updatedSongs = songs.map {
            PlaylistSong(
                it.playlistId,
                track.title,
                track.artist,
                track.album,
                it.updateTime,
                it.orderIndex
            )
        }
        // Every old entry is deleted before any copy is inserted, each through its own DAO call.
        songs.forEach { getPlaylistSongDao().removeSong(it) }
        updatedSongs.forEach { getPlaylistSongDao().insertSong(it) }
    }

    /**
     * Does nothing when the id is unknown or the file still exists. Matching uses title, artist
     * and album rather than path, so entries sharing those three tags are removed from every
     * playlist.
     */
    suspend fun refreshAudioSongs(id: Long) {
        val dao = audioDao2()
        val song = dao.getById(id) ?: return
        val file = File(song.data)
        if (file.exists())
            return
        val songs = getPlaylistSongDao().findSongsByDetails(
            song.title, song.artist, song.album
        )
        songs.forEach { getPlaylistSongDao().removeSong(it) }
    }

    /**
     * Starts the scan only if verified is still true after the certificate loop; a null listener
     * is passed straight to the scanner.
     */
    suspend fun verifySignatureAndScan(
        listener: MediaScanner.ScanListener?,
        scanRequest: MutableMap<String, Long>
    ) {
        //签名校验通过才开始扫描媒体库
        var verified = true
        // Compared with fingerprints built below as uppercase hex pairs joined by colons; a
        // missing config entry becomes an empty string.
        val expectedSha256 = SecureConfig.get("s.signature.sha256.release") ?: ""
        try {
            val pm = packageManager
            // From API 28 (P) signers come from signingInfo via GET_SIGNING_CERTIFICATES; earlier
            // they come from the deprecated signatures field.
            val pkgInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            }

            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                pkgInfo.signingInfo?.apkContentsSigners
            else
                @Suppress("DEPRECATION") pkgInfo.signatures


            // Each signer overwrites verified, so with several signers only the last comparison
            // counts. A null or empty array leaves verified true, and a caught exception is
            // printed and leaves verified at its last value.
            signatures?.forEach { sig ->
                val cf = java.security.cert.CertificateFactory.getInstance("X.509")
                val cert = cf.generateCertificate(sig.toByteArray().inputStream()) as java.security.cert.X509Certificate
                val digestMd5 = java.security.MessageDigest.getInstance("MD5").digest(cert.encoded)
                val digestSha1 = java.security.MessageDigest.getInstance("SHA-1").digest(cert.encoded)
                val digest = java.security.MessageDigest.getInstance("SHA-256").digest(cert.encoded)
                val md5 = digestMd5.joinToString(":") { "%02X".format(it) }
                val sha1 = digestSha1.joinToString(":") { "%02X".format(it) }
                // Each digest byte becomes one two-digit uppercase hex pair, so a SHA-256
                // fingerprint has 32 pairs separated by 31 colons.
                val sha256 = digest.joinToString(":") { "%02X".format(it) }
                verified = sha256 == expectedSha256
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (verified) {
            scanner.startScan(
                scanRequest, listener)
        }

    }

    /**
     * Each lazy uses its provider object as the initializer, so the store is built on the first
     * .value read and then reused. The default synchronized mode means concurrent first reads
     * still build it only once.
     */
    private val appDatabase = lazy(AppDatabaseProvider(this))
    val mediaStoreDatabase = lazy(MediaStoreDatabaseProvider(this))
    private val logDao = lazy(RoomKVStoreProvider(this))
    private val cacheDao = lazy(AudioReportDataDaoProvider(this))
    val trendDao = lazy(AudioHourlyTrendDaoProvider(this))
    val monthlyAudioStatsDao = lazy(ThreadPoolInitializer(this, 1))
    val executor = lazy(ExecutorInitializer(this, 1))
    private val playlistDaoLazy = lazy(FavAlbumDaoProvider(this))
    private val metadataDao = lazy(FavDirDaoProvider(this))
    private val dailyReportDao = lazy(BlockDirDaoProvider(this))
    private val settingsDao = lazy(SkipConfigDaoProvider(this))
    private val deviceInfo = lazy(DependencyProvider(this))

    // The same DAOs under the names that callers read them by.
    val hourlyTrendDao get() = trendDao
    val audioReportDao2 get() = monthlyAudioStatsDao
    val favArtistDao: FavArtistDao get() = executor.value
    /**
     * These as casts throw ClassCastException at the call if the provider produced a different
     * type.
     */
    val favAlbumDao: FavAlbumDao get() = playlistDaoLazy.value as FavAlbumDao
    val skipConfigDao: SkipConfigDao get() = settingsDao.value as SkipConfigDao
    fun reportDao(): AudioReportDao = getCacheDao()
    fun audioReportDao(): AudioReportDao = getCacheDao()
    fun settingsRepository(): KvSettingsRepository = getSettingsDao()
    /** The key-value settings store that the preferences and the view models' stores write to. */
    val mainController: KvSettingsRepository get() = getSettingsDao()

    // ==================== DAO取值方法 ======================= //
    fun getCacheDao(): AudioReportDao = cacheDao.value as AudioReportDao

    /**
     * getBlockDao and getHistoryDao both return the single instance held by dailyReportDao.
     */
    fun getHistoryDao(): BlockDirDao = dailyReportDao.value as BlockDirDao

    fun getBlockDao(): BlockDirDao = getHistoryDao()

    fun getFavDirDao(): FavDirDao = metadataDao.value

    fun getDailyAudioReportDao(): DailyAudioReportDao = getDatabase().dailyAudioReportDao()

    /**
     * All three DAOs come from the one MediaStoreDatabase created by mediaStoreDatabase.
     */
    fun getArtistDao(): ArtistDao = (mediaStoreDatabase.value as MediaStoreDatabase).artistDao()
    fun getDirDao(): DirectoryDao = (mediaStoreDatabase.value as MediaStoreDatabase).dirDao()
    fun audioDao2(): AudioDao = (mediaStoreDatabase.value as MediaStoreDatabase).audioDao()

    fun getSettingsDao(): KvSettingsRepository = logDao.value as KvSettingsRepository

    /**
     * Blocks the calling thread on the metadata future until it completes, so it must not run on
     * the main thread. It returns the format of the first track in the first track group, or null
     * when there is none or retrieval throws.
     */
    fun readAudioFormat(file: File): AudioFileMetadata? {
        val mediaItem = MediaItem.fromUri(Uri.fromFile(file))
        val metadataFuture = MetadataRetriever.retrieveMetadata(this, mediaItem)
        try {
            val trackGroups = metadataFuture.get()
            if (!trackGroups.isEmpty) {
                val trackGroup = trackGroups[0]
                if (trackGroup.length > 0) {
                    val format = trackGroup.getFormat(0)
                    return AudioFileMetadata(format)
                }
            }
            return null
        }
        catch (e: Exception){
            return null
        }
    }

    var lastError: String? = null
    var retryCount = 0

    // 别名名称常量
    val defaultStyleAlias = "ink.trantor.coneplayer.StyleDefaultAlias"
    val blackStyleAlias = "ink.trantor.coneplayer.StyleBlackAlias"
    val greenStyleAlias = "ink.trantor.coneplayer.StyleGreenAlias"
    val hqStyleAlias = "ink.trantor.coneplayer.StyleHQAlias"
    val sqStyleAlias = "ink.trantor.coneplayer.StyleSQAlias"
    val hrStyleAlias = "ink.trantor.coneplayer.StyleHRAlias"
    val masterStyleAlias = "ink.trantor.coneplayer.StyleMasterAlias"
    val whiteStyleAlias = "ink.trantor.coneplayer.StyleWhiteAlias"
    val pinkStyleAlias = "ink.trantor.coneplayer.StylePinkAlias"
    val hiResStyleAlias = "ink.trantor.coneplayer.StyleHiResAlias"
    val appleStyleAlias = "ink.trantor.coneplayer.StyleAppleAlias"
    val christmasStyleAlias = "ink.trantor.coneplayer.StyleChristmasAlias"
    val springFestivalStyleAlias = "ink.trantor.coneplayer.StyleSpringFestivalAlias"
    val classicStyleAlias = "ink.trantor.coneplayer.StyleClassicAlias"
    val classicBlackStyleAlias = "ink.trantor.coneplayer.StyleClassicBlackAlias"

    /**
     * When following the system, checks the current configuration's night bits; UI_MODE_NIGHT_YES
     * gives true and any other value gives false.
     */
    fun isNightMode(): Boolean {
        val i = getGlobalInt("settings_night_mode", -1)
        return when (i) {
            1 -> false
            2 -> true
            else -> (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
    }

    fun splitArtists(artist: String): List<String> {
        return AppSettings.parseArtistSplitSettings().getSplitArtist(artist)
    }

    /**
     * Builds a new list on each call, pairing each launcher mipmap with its alias name, default
     * icon first. Each of the fifteen alias constants appears exactly once.
     */
    fun getLogoEntities(): ArrayList<LogoEntity> {
        return arrayListOf(
            LogoEntity(R.mipmap.ic_launcher, defaultStyleAlias),
            LogoEntity(R.mipmap.logo_black, blackStyleAlias),
            LogoEntity(R.mipmap.logo_green, greenStyleAlias),
            LogoEntity(R.mipmap.logo_hq, hqStyleAlias),
            LogoEntity(R.mipmap.logo_sq, sqStyleAlias),
            LogoEntity(R.mipmap.logo_hr, hrStyleAlias),
            LogoEntity(R.mipmap.logo_master, masterStyleAlias),
            LogoEntity(R.mipmap.logo_apple, appleStyleAlias),
            LogoEntity(R.mipmap.logo_christmas, christmasStyleAlias),
            LogoEntity(R.mipmap.logo_spring_festival, springFestivalStyleAlias),
            LogoEntity(R.mipmap.logo_white, whiteStyleAlias),
            LogoEntity(R.mipmap.logo_pink, pinkStyleAlias),
            LogoEntity(R.mipmap.logo_hi_res, hiResStyleAlias),
            LogoEntity(R.mipmap.logo_classic, classicStyleAlias),
            LogoEntity(R.mipmap.logo_classic_black, classicBlackStyleAlias)
        )
    }

    override fun onTerminate() {
        super.onTerminate()
        // Cancelling the supervisor job cancels every coroutine still running on this scope.
        scope.cancel(null)

    }

}
