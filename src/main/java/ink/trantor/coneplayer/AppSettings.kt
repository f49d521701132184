/*
 * Gathers app-wide settings in one singleton: keyed Boolean and String preference wrappers with
 * defaults, direct reads from the "coneplayer_global_sp" preferences file, and in-memory slots for
 * online responses. Every wrapper reads MyApplication.appContext when AppSettings is first
 * touched, so that context must exist by then. Structured settings are stored as serialized
 * strings whose defaults are freshly serialized objects, and they are rebuilt by the parse and
 * load functions. The layout helpers each compute current window metrics and branch on
 * isLandscapeLayout, which needs both the tablet resource flag and a window wider than it is tall.
 */
package ink.trantor.coneplayer

import android.content.Context
import android.graphics.drawable.Drawable
import animation2.dpToPx
import animation2.resolveThemeColor
import animation2.withAlpha
import app.pro.ActiveCodeVerifier
import app.startup2.BooleanPreference
import app.startup2.StringPreference
import app.window.metrics.MetricsCalculatorProvider
import ink.trantor.android.media.service.cos.OnlineConfig
import ink.trantor.android.media.service.cos.VideoCoverResponse
import ink.trantor.android.media.service.cos.WhiteNoiseList
import ink.trantor.coneplayer.store.ArtistSplitSettingsStore
import ink.trantor.coneplayer.store.WhiteNoiseSettings

object AppSettings {
    val showProgressBarParticles: BooleanPreference =
        BooleanPreference("key_show_progress_bar_particles", false, MyApplication.appContext)
    
    val albumAging: BooleanPreference =
        BooleanPreference("album_aging", false, MyApplication.appContext)
    
    val enableVibrationFeedback: BooleanPreference =
        BooleanPreference("key_enable_vibration_feedback", true, MyApplication.appContext)
    
    val initFirstAudioStorage: BooleanPreference =
        BooleanPreference("key_init_first_audio_storage", false, MyApplication.appContext)
    
    val syncMediaWhenStartApp: BooleanPreference =
        BooleanPreference("sync_media_when_start_app", false, MyApplication.appContext)
    
    val hideLyricExtraInfo: BooleanPreference =
        BooleanPreference("key_hide_lyric_extra_info", false, MyApplication.appContext)
    
    val showCommentInAlbumContainer: BooleanPreference =
        BooleanPreference("key_show_comment_in_album_container", false, MyApplication.appContext)
    
    val libraryEntranceStyle: StringPreference =
        StringPreference("key_library_entrance_style", "modern", MyApplication.appContext)
    
    /**
     * The default is a serialized default-constructed store, so parseArtistSplitSettings always
     * has a string to deserialize, even on first run.
     */
    val artistSplitSettings: StringPreference =
        StringPreference("key_artist_split_settings", ArtistSplitSettingsStore().serialize(), MyApplication.appContext)
    
    val whiteNoiseSettings: StringPreference =
        StringPreference("key_white_noise_settings", WhiteNoiseSettings().serialize(), MyApplication.appContext)
    
    /**
     * Stored untrimmed; getCustomFontPath trims it and releases it only when the active code is
     * valid.
     */
    val customFontFilePath: StringPreference =
        StringPreference("key_custom_font_file_path", "", MyApplication.appContext)
    
    val localVideoCoverFolderUri: StringPreference =
        StringPreference("key_local_video_cover_folder_uri", "", MyApplication.appContext)
    
    fun parseArtistSplitSettings(): ArtistSplitSettingsStore {
        return ArtistSplitSettingsStore.deserialize(artistSplitSettings.value)
    }
    
    fun loadWhiteNoiseSettings(): WhiteNoiseSettings {
        return WhiteNoiseSettings.deserialize(whiteNoiseSettings.value)
    }
    
    /**
     * Resolved from resources, so the answer follows whichever resource qualifiers match the
     * current configuration.
     */
    fun isTablet(): Boolean = MyApplication.appContext.resources.getBoolean(R.bool.is_tablet)
    
    /**
     * A phone held sideways still returns false, because the tablet flag must also be set.
     */
    fun isLandscapeLayout(): Boolean {
        val metrics = MetricsCalculatorProvider.getOrCreate()
            .computeMetrics(MyApplication.appContext)
        val bounds = metrics.bounds
        val width = bounds.width()
        val height = bounds.height()
        return isTablet() && (width > height)
    }
    
    /**
     * Landscape example: with width 2000 and height 1200, upper = 1200 / 2.2 / 2000 + 0.07 ≈
     * 0.343, giving the range 0.07 to 0.343. Every other layout gets 0 to 1.
     */
    fun getBlurRange(): Pair<Float, Float> {
        val metrics = MetricsCalculatorProvider.getOrCreate()
            .computeMetrics(MyApplication.appContext)
        val bounds = metrics.bounds
        val width = bounds.width()
        val height = bounds.height()
        return if (isLandscapeLayout()) {
            val lower = 0.07f
            val upper = height / 2.2f / width + 0.07f
            lower to upper
        } else {
            0f to 1f
        }
    }
    
    /**
     * In landscape the size is 14% of the window width, for example 2000 gives 280 px. Otherwise
     * the cover_size dimension is returned, already converted to pixels by getDimension.
     */
    fun getCoverSize(): Float {
        val metrics = MetricsCalculatorProvider.getOrCreate()
            .computeMetrics(MyApplication.appContext)
        val bounds = metrics.bounds
        val width = bounds.width()
        val height = bounds.height()
        return if (isLandscapeLayout()) {
            (width * 0.07f * 2)
        } else {
            MyApplication.appContext.resources.getDimension(R.dimen.cover_size)
        }
    }
    
    /**
     * In landscape the offset is half the landscape cover size, for example 2000 × 0.07 = 140 px.
     * Otherwise it is 0.
     */
    fun getBlurOffset(): Float {
        val metrics = MetricsCalculatorProvider.getOrCreate()
            .computeMetrics(MyApplication.appContext)
        val bounds = metrics.bounds
        val width = bounds.width()
        val height = bounds.height()
        
        val blurOffset = if (isLandscapeLayout()) {
            (width * 0.07f)
        } else {
            0f
        }
        return blurOffset
    }
    
    fun getAccentColor(context: Context): Int {
        // 获取当前主题主色并将 alpha 设为 20
        return context.resolveThemeColor(android.R.attr.colorPrimary).withAlpha(20)
    }
    
    /**
     * Any stored path is hidden when the active code is not valid, so callers then get an empty
     * string.
     */
    fun getCustomFontPath(): String {
        return if (ActiveCodeVerifier.isActiveCodeValid()) {
            customFontFilePath.value.trim()
        } else {
            ""
        }
    }
    
    /**
     * Read straight from the "coneplayer_global_sp" file instead of a preference wrapper, with
     * false when the key is absent.
     */
    fun isAudioQualityIconShown(): Boolean {
        val sp = MyApplication.appContext.getSharedPreferences("coneplayer_global_sp", Context.MODE_PRIVATE)
        return sp.getBoolean("show_audio_quality_icon", false)
    }
    
    fun getDefaultCoverDrawable(): Drawable {
        return MyApplication.appContext.resources.getDrawable(R.drawable.ic_default_cover, null)
    }
    
    /**
     * Held only in memory and null until assigned elsewhere; nothing here persists it.
     */
    var onlineConfig: OnlineConfig? = null
    
    var whiteNoiseList: WhiteNoiseList? = null
    
    var videoCoverResponse: VideoCoverResponse? = null
    
    fun getPlayerStatusCode(): Int {
        // The audio filter duration in seconds (IntKV audio_filter_duration); 0 when none is stored.
        return MyApplication.app().getSettingsDao().roomKVDao.getInt()?.value ?: 0
    }
    
    /**
     * Re-reads preferences on every access. The JvmName keeps this getter from clashing on the JVM
     * with the getGlobalCornerRadius function.
     */
    val globalCornerRadius: Float
        @JvmName("globalCornerRadiusValue")
        get() = getGlobalCornerRadius()

    @JvmStatic
    fun getGlobalCornerRadius(): Float {
        val sp = MyApplication.appContext.getSharedPreferences("coneplayer_global_sp", Context.MODE_PRIVATE)
        // The 25 dp fallback is converted with the current resources, so its pixel value depends
        // on screen density; a stored value is returned as is.
        val default = dpToPx(25f, MyApplication.appContext.resources)
        return sp.getFloat("global_corner_radius", default)
    }

    /** The same corner radius, already in pixels. */
    fun getGlobalCornerSizeInPx(): Float = getGlobalCornerRadius()
}
