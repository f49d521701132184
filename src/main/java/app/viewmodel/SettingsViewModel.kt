/*
 * Exposes the persisted global settings as LiveData for screens to observe, plus two events the
 * library home uses. A PersistentStore holds a GlobalSettingsStore. Each property maps one field
 * out of it, through a shared mapper cast to the declared type or through a selector or lambda,
 * and drops repeats with distinctUntilChanged. Writes go through updateSettings, which edits the
 * loaded store and commits it. The theme and font helpers read a mapped LiveData's current value,
 * which a mediator keeps current only while it has active observers.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.audio.query.AlbumArtistTagFilter
import app.audio.query.AlbumTitleTagFilter
import app.audio.query.AudioFileListQuery
import app.audio.query.AudioPredicateMapper
import app.audio.query.AudioRowQuery
import app.audio.query.ComposerTagFilter
import app.audio.query.ContentTypeTagFilter
import app.audio.query.DiscNumberTagFilter
import app.audio.query.EncoderTagPredicate
import app.audio.query.LeadArtistTagFilter
import app.audio.query.LyricTagPredicate
import app.audio.query.TitleOrLyricPredicate
import app.audio.query.TrackNumberTagFilter
import app.audio.query.TrackTotalFilter
import app.audio.query.YearOrSuperLyricFunction
import app.audio.query.ArtistCountFunction
import app.audio.query2.AllAudioQuery
import app.audio.query2.AlbumSummaryOrEditAppQuery
import app.audio.query2.ArtistListFunction
import app.audio.query2.StoragePathQuery
import app.crypto.stream.ConfigSelector
import app.lyrics.render.ValueMapper
import app.media.functions.SwitchMapper
import client.negotiation.ConfigDispatcher
import client.negotiation.SettingsMapper
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.store.GlobalSettingsStore

class SettingsViewModel : ViewModel() {
    /** Songs and start index that the library home plays, and a folder whose songs it shows. */
    val playSongsEvent = MutableLiveData<Pair<List<AudioMediaEntity>, Int>>()
    val dirClickEvent = MutableLiveData<String>()

    /**
     * Every setting below derives from this store, and the lambda rebuilds a GlobalSettingsStore
     * from its serialized form. updateSettings edits its current value and calls commit, so
     * nothing can be written before a value has been loaded.
     */
    val settingsStore = PersistentStore("global_settings", ArtworkUtils.getMainController(), viewModelScope, 0L) { serialized ->
        GlobalSettingsStore().apply { deserialize(serialized) }
    }

    /** A setting read through one of the shared kind lambdas, typed as its store field. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> setting(read: (GlobalSettingsStore) -> Any?): LiveData<T> = settingsStore.map { read(it) as T }.distinctUntilChanged()

    /**
     * Because of distinctUntilChanged, a commit that changes one field re-notifies only the
     * observers of that field; editing lyricBlur, for example, does not fire this LiveData.
     */
    val lrcOffsetOrArtistSplit = setting<Long>(LrcOffsetOrArtistSplitMapper(0))
    val stiffnessOrTrackLabel = setting<Long>(StiffnessOrTrackLabelMapper(0))
    /**
     * Selectors are passed to map directly, so the LiveData's type follows the selector's return
     * type instead of an explicit type argument, and no cast is involved.
     */
    val playbackSpringDamping = settingsStore.map(PlaybackSpringDampingSelector()).distinctUntilChanged()
    val playbackThemeWithAlbum = setting<Boolean>(PlaybackThemeWithAlbumSelector(0))
    val albumArtistTag = setting<Boolean>(AlbumArtistTagFilter(2))
    val leadArtistTag = setting<Int>(LeadArtistTagFilter(1))
    /**
     * Holds the theme mode codes that isDarkTheme and isAmoledTheme interpret.
     */
    val darkModeState = setting<Int>(AudioPredicateMapper(2))
    val lyricValue = setting<Boolean>(ValueMapper(1))
    val trackTotal = setting<String>(TrackTotalFilter(1))
    val homeHistoryPicPath = settingsStore.map(HomeHistoryPicPathSelector()).distinctUntilChanged()
    val flomoShareUrl = settingsStore.map(FlomoShareUrlSelector()).distinctUntilChanged()
    val configDispatch = setting<String>(ConfigDispatcher(2))
    val keepScreenOn = settingsStore.map(KeepScreenOnSelector()).distinctUntilChanged()
    val storagePath = setting<Pair<String, String>>(StoragePathQuery(1))
    val albumSort = settingsStore.map(AlbumSortSelector()).distinctUntilChanged()
    val musicListSort = settingsStore.map(MusicListSortSelector()).distinctUntilChanged()
    val sharedValue = settingsStore.map { it.playbackListSort }.distinctUntilChanged()
    /** The DeepSeek API key the user entered for the AI features (configDispatch, which the activity keeps observed). */
    val apiKey get() = configDispatch
    val dirListSort = settingsStore.map(DirListSortSelector()).distinctUntilChanged()
    val visualizer = settingsStore.map(VisualizerSelector()).distinctUntilChanged()
    val switchValue = setting<Int>(SwitchMapper(1))
    val quickValue = settingsStore.map { it.visualizerBlur }.distinctUntilChanged()
    val replayGain = settingsStore.map(ReplayGainSelector()).distinctUntilChanged()
    val albumRatio = settingsStore.map(AlbumRatioSelector()).distinctUntilChanged()
    val hideStatusBar = settingsStore.map(HideStatusBarSelector()).distinctUntilChanged()
    val settingsAccessor = setting<Boolean>(SettingsAccessorFunction(0))
    val autoOpenPlaybackPage = settingsStore.map(AutoOpenPlaybackPageSelector()).distinctUntilChanged()
    val aiExplore = settingsStore.map(AiExploreSelector()).distinctUntilChanged()
    val aiComments = setting<Boolean>(AiCommentsMapper(0))
    val quickActionFlags = settingsStore.map(QuickActionFlagsSelector()).distinctUntilChanged()
    val quickActionTwoColumn = settingsStore.map(QuickActionTwoColumnSelector()).distinctUntilChanged()
    val showControlBar = settingsStore.map(ShowControlBarSelector()).distinctUntilChanged()
    val lyricCenter = settingsStore.map(LyricCenterSelector()).distinctUntilChanged()
    val lyricFontSize = settingsStore.map(LyricFontSizeSelector()).distinctUntilChanged()
    val lyricFontWeight = settingsStore.map(LyricFontWeightSelector()).distinctUntilChanged()
    val lyricVerticalSpacing = settingsStore.map(LyricVerticalSpacingSelector()).distinctUntilChanged()
    /**
     * Supplies the value that computeFontScale turns into a multiplier.
     */
    val fontScale = settingsStore.map { it.lyricIntraLineSpacing }.distinctUntilChanged()
    val lyricHitLineScale = setting<Float>(LyricHitLineScaleMapper(0))
    val settingsMapper = setting<Float>(SettingsMapper(1))
    val lyricBlur = settingsStore.map(LyricBlurSelector()).distinctUntilChanged()
    val httpValue = settingsStore.map { it.isKaraokeGradient }.distinctUntilChanged()
    val titleOrLyric = setting<Boolean>(TitleOrLyricPredicate(1))
    val flymeLyric = setting<Boolean>(FlymeLyricSelector(0))
    val mediaSessionLyric = setting<Boolean>(MediaSessionLyricSelector(0))
    val yearOrSuperLyric = setting<Boolean>(YearOrSuperLyricFunction(2))
    val artistList = setting<Boolean>(ArtistListFunction(1))
    val artistCount = setting<Boolean>(ArtistCountFunction(2))
    val lyricTag = setting<Boolean>(LyricTagPredicate(1))
    val useExternalLyric = settingsStore.map(UseExternalLyricSelector()).distinctUntilChanged()
    val encoderTag = setting<Boolean>(EncoderTagPredicate(1))
    val allAudio = setting<Boolean>(AllAudioQuery(1))
    val discNumber = setting<Boolean>(DiscNumberTagFilter(1))
    val configSelector = setting<String>(ConfigSelector(1))
    val composer = setting<Boolean>(ComposerTagFilter(2))
    val audioFileList = setting<Boolean>(AudioFileListQuery(2))
    val releaseValue = settingsStore.map { it.showGenresInAlbumContainer }.distinctUntilChanged()
    val contentType = setting<Boolean>(ContentTypeTagFilter(1))
    val albumForceImmersive = settingsStore.map(AlbumForceImmersiveSelector()).distinctUntilChanged()
    val albumTitle = setting<String>(AlbumTitleTagFilter(1))
    val checkUpdate = settingsStore.map(CheckUpdateSelector()).distinctUntilChanged()
    val showBackAndForward = settingsStore.map(ShowBackAndForwardSelector()).distinctUntilChanged()
    val selectorFunction = setting<Boolean>(SelectorFunction(0))
    val trackNumber = setting<Int>(TrackNumberTagFilter(2))
    val albumSummaryOrEditApp = setting<Int>(AlbumSummaryOrEditAppQuery(1))
    val audioRowQuery = setting<Boolean>(AudioRowQuery(2))

    /**
     * Interpolates linearly from 1.0 to 1.3 as fontScale goes from 0 to 100: 50 gives 1.0 + 0.3 ×
     * 50 / 100 = 1.15, and a null value gives 1.0. Values are not clamped, so 200 gives 1.6.
     */
    fun computeFontScale(): Float = 1.0f + (1.3f - 1.0f) * (fontScale.value ?: 0f) / 100.0f

    /**
     * Reads the mapped LiveData rather than the store, so a light theme results from a null value
     * (nothing loaded or observed yet) and from any mode other than 1, 2 or -1, such as 0.
     */
    fun isDarkTheme(): Boolean {
        val mode = darkModeState.value
        return when {
            mode == 1 -> false
            mode == 2 -> true
            // -1 follows the system setting
            mode == -1 -> MyApplication.AppComponents.current().isNightMode()
            else -> false
        }
    }

    /**
     * True for the same modes as isDarkTheme: mode 2, or mode -1 while the system is in night
     * mode.
     */
    fun isAmoledTheme(): Boolean {
        return darkModeState.value == 2 ||
            (darkModeState.value == -1 &&
                MyApplication.AppComponents.current().isNightMode())
    }

    // Changes and persists the settings only once they have been loaded.
    fun updateSettings(block: GlobalSettingsStore.() -> Unit) {
        // When nothing is loaded, the block is not run and commit is not called, so the edit is
        // lost rather than queued. Otherwise the block changes the current store object itself
        // before commit.
        settingsStore.value?.let {
            it.block()
            settingsStore.commit()
        }
    }
}
