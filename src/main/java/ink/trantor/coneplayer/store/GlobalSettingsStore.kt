/*
 * Holds the app's global settings as one mutable data class whose constructor supplies the
 * defaults, with named integer constants for the mode, theme, editor-app and quick-action fields.
 * serialize writes the whole object to JSON with Gson. deserialize parses JSON into a temporary
 * instance and copies its values onto this one, so holders of this object see the loaded values
 * without replacing it. While loading, legacy per-item quick-access booleans are folded into the
 * quickActionFlags bit mask and then cleared.
 */
package ink.trantor.coneplayer.store

import android.os.Build
import android.provider.MediaStore
import com.google.gson.Gson
import ink.trantor.android.base.IStore
import app.player.VisualizerType

/**
 * 全局的配置数据
 */
data class GlobalSettingsStore(
    var globalLrcOffset: Long = 0,
    var playbackPageThemeWithAlbum: Boolean = true,
    var darkEmotionTextColorful: Boolean = false,

    /**
     * 动态播放页背景的样式
     */
    var dynamicPlaybackPageThemeMode: Int = if (Build.VERSION.SDK_INT >= 31) DYNAMIC_FLOW else DYNAMIC_STATIC_BITMAP,

    /**
     * 动态播放页颜色
     */
    var dynamicPlaybackPageTheme: Int = -0x1,
    /**
     * 首页图片路径
     */
    var homePicPath: String = "",
    /**
     * 首页历史占位图片路径
     */
    var homeHistoryHolderPicPath: String = "",

    var flomoShareUrl: String = "",

    var deepseekAPIKey: String = "",
    var albumCDTheme: Boolean = false,
    var keepScreenOn: Boolean = false,
    var visualizer: Boolean = false,
    var visualizerStyle: Int = VisualizerType.STEPPED_BLOCKS.ordinal,
    var visualizerBlur: Float = 0f,
    /**
     * 是否自动使用
     */
    var replayGain: Boolean = false,
    var playbackPageSpringStiffness: Long = 700,
    var playbackPageSpringDamping: Float = 1f,
    /**
     * 过滤持续时长
     */
    var audioFilterDuration: Int = 0,
    var albumRation11: Boolean = false,
    var autoOpenPlaybackPage: Boolean = false,
    var albumForceImmersive: Boolean = false,

    // 排序设置
    var artistSort: Pair<String, String> = Pair("artist", "ASC"),
    var albumSort: Pair<String, String> = Pair("album", "ASC"),
    var musicListSort: Pair<String, String> = Pair(MediaStore.Audio.Media.DATE_ADDED, "DESC"),
    var playbackListSort: Pair<String, String> = Pair(
        "SORT_BY_PLAYBACK_LIST_NAME",
        "ASC"
    ),
    var dirListSort: Pair<String, String> = Pair("SORT_BY_DIR_NAME", "ASC"),

    var hideStatusBar: Boolean = false,
    var hideNavigationBar: Boolean = false,


    var aiExplore: Boolean = false,
    var aiComments: Boolean = false,

    var quickAccess: Boolean = true,
    /**
     * 使用[quickActionFlags]代替
     */
    @Deprecated("使用 quickActionFlags 代替")
    var showPinedArtist: Boolean = false,
    /**
     * 使用[quickActionFlags]代替
     */
    @Deprecated("使用 quickActionFlags 代替")
    var showPinedAlbum: Boolean = false,
    /**
     * 使用[quickActionFlags]代替
     */
    @Deprecated("使用 quickActionFlags 代替")
    var showPinedDir: Boolean = false,
    /**
     * 使用[quickActionFlags]代替
     */
    @Deprecated("使用 quickActionFlags 代替")
    var showPinedPlaybackList: Boolean = false,
    /**
     * 使用[quickActionFlags]代替
     */
    @Deprecated("使用 quickActionFlags 代替")
    var showRecentAdded: Boolean = true,
    @Deprecated("使用 quickActionFlags 代替")
    var showFav: Boolean = false,

    /**
     * 快速操作
     */
    var quickActionFlags: Int = QUICK_ACTION_FLAG_SHOW_RECENT_ADDED,

    var quickActionInTwoColumn: Boolean = false,

    var showControlBarOnLrcAndPlaybackList: Boolean = true,
    /**
     * 使用[lyricFontWeight]代替
     */
    @Deprecated("使用 lyricFontWeight 代替")
    var isLyricBold: Boolean = true,
    var isLyricCenter: Boolean = false,
    var lyricFontSize: Float = 50f,
    var lyricFontWeight: Float = 50f,
    var lyricVerticalSpacing: Float = 50f,
    var lyricIntraLineSpacing: Float = 0f,
    var lyricHitLineScale: Float = 50f,
    var lyricHitLineVerticalOffset: Float = 50f,
    var lyricBlur: Boolean = false,
    var isKaraokeGradient: Boolean = true,
    var karaokeRise: Boolean = false,
    var flymeLyric: Boolean = false,
    var mediaSessionLyric: Boolean = false,
    var superLyric: Boolean = false,
    var lyricGetter: Boolean = false,
    var lyricon: Boolean = false,
    var aItemLyric: Boolean = false,
    // 外部歌词优先于内部歌词
    var useExternalLyricFirst: Boolean = false,
    var lyricScrollDelay: Boolean = false,
    // 忽略焦点
    var ignoreAudioFocus: Boolean = false,
    // 使用SkipSilence
    var skipSilence: Boolean = false,
    var transliteratorMode: String = "",
    // 视频封面
    var videoCover: Boolean = false,
    var miniPlayBlur: Boolean = false,
    var showGenresInAlbumContainer: Boolean = false,
    var showCommentInAlbumPage: Boolean = false,

    var logoComponentName: String = "",

    var checkUpdate: Boolean = true,

    // 显示前进后退
    var showBackAndForward: Boolean = false,

    var deviceConnectAudioPlay: Boolean = false,

    //播放页主题（经典，紧凑，现代）
    var playbackPageTheme: Int = PLAYBACK_PAGE_THEME_CLASSIC,

    var audioEditApp: Int = AUDIO_EDIT_APP_MUSIC_TAG_EDITOR,

    ) : IStore {

    // These constants name the plain integers saved in the JSON, so changing a value changes how
    // settings saved earlier are read back.
    companion object {
        const val KEY_GLOBAL_SETTINGS = "global_settings"
        /**
         * Values for dynamicPlaybackPageThemeMode; the constructor default is DYNAMIC_FLOW on API
         * 31 and above and DYNAMIC_STATIC_BITMAP below it, so DYNAMIC_STATIC is never the default.
         */
        const val DYNAMIC_FLOW = 0
        const val DYNAMIC_STATIC = 1
        const val DYNAMIC_STATIC_BITMAP = 2

        /**
         * Quick-action bits for quickActionFlags, each a distinct power of two from 1 to 4096, so
         * several combine with or and one is tested with and; album plus favourites gives 8 or 2 =
         * 10.
         */
        const val QUICK_ACTION_FLAG_SHOW_RECENT_ADDED = 1
        const val QUICK_ACTION_FLAG_SHOW_FAV = 2
        const val QUICK_ACTION_FLAG_SHOW_ARTIST = 4
        const val QUICK_ACTION_FLAG_SHOW_ALBUM = 8
        /**
         * Still single bits despite the products: 16 * 2 = 32, 16 * 4 = 64 and 16 * 8 = 128, which
         * leaves 16 free for QUICK_ACTION_FLAG_SHOW_DIR below.
         */
        const val QUICK_ACTION_FLAG_SHOW_PLAYBACK_LIST = 16 * 2
        const val QUICK_ACTION_FLAG_SHOW_RANDOM_WALK = 16 * 4
        const val QUICK_ACTION_FLAG_SHOW_RANDOM_HISTORY = 16 * 8
        const val QUICK_ACTION_FLAG_SHOW_DIR = 16
        const val QUICK_ACTION_FLAG_SHOW_TOP_AUDIO = 256
        const val QUICK_ACTION_FLAG_SHOW_FIVE_STAR_AUDIO = 256 * 2
        const val QUICK_ACTION_FLAG_SHOW_WHITE_NOISE = 256 * 2 * 2
        const val QUICK_ACTION_FLAG_SHOW_YEARLY_AUDIO_CALENDAR = 256 * 2 * 2 * 2
        const val QUICK_ACTION_FLAG_SHOW_LISTENING_HEAT_CALENDAR = 256 * 2 * 2 * 2 * 2


        // 播放页主题
        const val PLAYBACK_PAGE_THEME_CLASSIC = 0
        const val PLAYBACK_PAGE_THEME_COMPACT = 1
        const val PLAYBACK_PAGE_THEME_MODERN = 2

        /**
         * Values for audioEditApp, whose default is 1; they are powers of two, but the constructor
         * gives the field a single one of them.
         */
        const val AUDIO_EDIT_APP_MUSIC_TAG_EDITOR = 1
        const val AUDIO_EDIT_APP_LYRICO = 2
        const val AUDIO_EDIT_APP_LUNA_BEAT = 4

    }

    // Gson reflects over the fields, so the output also carries the deprecated quick-access
    // booleans; after a migration they are saved as false.
    override suspend fun serialize(): String {
        return Gson().toJson(this)
    }

    // The JSON is parsed into a separate instance and copied onto this one by hand, so a property
    // added to the constructor is not restored on load unless it also gets a line here.
    override suspend fun deserialize(json: String) {
        // Every constructor parameter has a default, so Kotlin gives the class a no-argument
        // constructor that Gson uses, and keys missing from the JSON keep their defaults in store;
        // a null result returns before any field changes, and malformed JSON throws from fromJson
        // without being caught here.
        val store = Gson().fromJson(json, GlobalSettingsStore::class.java) ?: return
        globalLrcOffset = store.globalLrcOffset
        playbackPageThemeWithAlbum = store.playbackPageThemeWithAlbum
        this.dynamicPlaybackPageThemeMode = store.dynamicPlaybackPageThemeMode
        dynamicPlaybackPageTheme = store.dynamicPlaybackPageTheme
        homePicPath = store.homePicPath
        homeHistoryHolderPicPath = store.homeHistoryHolderPicPath
        flomoShareUrl = store.flomoShareUrl
        deepseekAPIKey = store.deepseekAPIKey
        albumCDTheme = store.albumCDTheme
        keepScreenOn = store.keepScreenOn
        // 恢复排序设置
        artistSort = store.artistSort
        albumSort = store.albumSort
        musicListSort = store.musicListSort
        // 恢复可视化设置
        visualizer = store.visualizer
        visualizerStyle = store.visualizerStyle
        visualizerBlur = store.visualizerBlur
        // 恢复回放增益设置
        replayGain = store.replayGain
        // 恢复滑动手势回弹设置
        playbackPageSpringStiffness = store.playbackPageSpringStiffness
        playbackPageSpringDamping = store.playbackPageSpringDamping
        audioFilterDuration = store.audioFilterDuration
        albumRation11 = store.albumRation11
        autoOpenPlaybackPage = store.autoOpenPlaybackPage
        // 恢复排序设置
        playbackListSort = store.playbackListSort
        // 恢复目录排序设置
        dirListSort = store.dirListSort
        // 隐藏导航栏、状态栏
        hideStatusBar = store.hideStatusBar
        hideNavigationBar = store.hideNavigationBar
        // ai 探索、评论
        aiExplore = store.aiExplore
        aiComments = store.aiComments
        // 显示快速访问
        @Suppress("DEPRECATION")
        showPinedAlbum = store.showPinedAlbum
        // These copies land on this object, and the migration check and its branches below read
        // and clear this object's booleans rather than those of store.
        @Suppress("DEPRECATION")
        showPinedArtist = store.showPinedArtist
        @Suppress("DEPRECATION")
        showPinedDir = store.showPinedDir
        @Suppress("DEPRECATION")
        showPinedPlaybackList = store.showPinedPlaybackList
        @Suppress("DEPRECATION")
        showRecentAdded = store.showRecentAdded
        @Suppress("DEPRECATION")
        showFav = store.showFav

        quickActionInTwoColumn = store.quickActionInTwoColumn

        // 歌词页显示控制栏
        showControlBarOnLrcAndPlaybackList = store.showControlBarOnLrcAndPlaybackList
        // 设置歌词
        isLyricBold = store.isLyricBold
        isLyricCenter = store.isLyricCenter
        lyricFontSize = store.lyricFontSize
        // The deprecated isLyricBold is restored alongside lyricFontWeight, and nothing here
        // derives one from the other.
        lyricFontWeight = store.lyricFontWeight
        lyricVerticalSpacing = store.lyricVerticalSpacing
        lyricIntraLineSpacing = store.lyricIntraLineSpacing
        lyricHitLineScale = store.lyricHitLineScale
        lyricHitLineVerticalOffset = store.lyricHitLineVerticalOffset
        lyricBlur = store.lyricBlur
        flymeLyric = store.flymeLyric
        isKaraokeGradient = store.isKaraokeGradient
        karaokeRise = store.karaokeRise
        mediaSessionLyric = store.mediaSessionLyric
        superLyric = store.superLyric
        lyricGetter = store.lyricGetter
        lyricon = store.lyricon
        aItemLyric = store.aItemLyric
        darkEmotionTextColorful = store.darkEmotionTextColorful
        useExternalLyricFirst = store.useExternalLyricFirst
        lyricScrollDelay = store.lyricScrollDelay
        // 焦点
        ignoreAudioFocus = store.ignoreAudioFocus
        skipSilence = store.skipSilence
        transliteratorMode = store.transliteratorMode
        videoCover = store.videoCover
        miniPlayBlur = store.miniPlayBlur
        showGenresInAlbumContainer = store.showGenresInAlbumContainer
        showCommentInAlbumPage = store.showCommentInAlbumPage
        albumForceImmersive = store.albumForceImmersive

        // 数据迁移: 从旧的独立 boolean 字段迁移到 quickActionFlags
        val flags = store.quickActionFlags
        // This must run after the legacy booleans are copied. It migrates only when the stored
        // flags are 0 and at least one legacy boolean is true. When all six are false, the else
        // branch keeps the stored 0.
        if (flags == 0 && (showPinedAlbum || showPinedArtist || showPinedDir || showPinedPlaybackList || showRecentAdded || showFav)) {
            // Each true legacy boolean is cleared and its bit ORed into this instance's current
            // quickActionFlags, which this method has not yet reassigned; with a fresh instance
            // (flags 1) and album plus favourites set, the result is 1 or 8 or 2 = 11.
            if (showPinedAlbum) {
                this.showPinedAlbum = false
                quickActionFlags = quickActionFlags or QUICK_ACTION_FLAG_SHOW_ALBUM
            }
            // Clearing matters: once a bit is ORed in, the saved flags are non-zero, so the next
            // load takes the else branch and the booleans are not merged twice.
            if (showPinedArtist) {
                this.showPinedArtist = false
                quickActionFlags = quickActionFlags or QUICK_ACTION_FLAG_SHOW_ARTIST
            }
            if (showPinedDir) {
                this.showPinedDir = false
                quickActionFlags = quickActionFlags or QUICK_ACTION_FLAG_SHOW_DIR
            }
            if (showPinedPlaybackList) {
                this.showPinedPlaybackList = false
                quickActionFlags = quickActionFlags or QUICK_ACTION_FLAG_SHOW_PLAYBACK_LIST
            }
            if (showRecentAdded) {
                this.showRecentAdded = false
                quickActionFlags = quickActionFlags or QUICK_ACTION_FLAG_SHOW_RECENT_ADDED
            }
            if (showFav) {
                this.showFav = false
                quickActionFlags = quickActionFlags or QUICK_ACTION_FLAG_SHOW_FAV
            }
        } else {
            // Also taken when the JSON has no quickActionFlags key, because store then keeps its
            // default of 1; the legacy booleans stay as loaded.
            quickActionFlags = flags
        }

        // The remaining properties can be copied after the migration because it reads none of
        // them.
        this.logoComponentName = store.logoComponentName
        checkUpdate = store.checkUpdate
        showBackAndForward = store.showBackAndForward
        this.deviceConnectAudioPlay = store.deviceConnectAudioPlay
        this.playbackPageTheme = store.playbackPageTheme
        this.audioEditApp = store.audioEditApp
        // quickAccess is restored as stored and plays no part in the quickActionFlags migration.
        this.quickAccess = store.quickAccess
    }
}
