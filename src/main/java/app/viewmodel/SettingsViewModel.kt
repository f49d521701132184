package app.viewmodel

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

/**
 * Each setting is exposed as its own LiveData derived from the one store, and each is wrapped in
 * distinctUntilChanged so a commit wakes only the observers whose field actually changed.
 */
class SettingsViewModel : ViewModel() {
    /** Songs and start index that the library home plays, and a folder whose songs it shows. */
    val playSongsEvent = MutableLiveData<Pair<List<AudioMediaEntity>, Int>>()
    val dirClickEvent = MutableLiveData<String>()

    /**
     * The deserializer builds a fresh GlobalSettingsStore from the saved form on every load, and
     * the store's work runs in viewModelScope.
     */
    val settingsStore = PersistentStore("global_settings", ArtworkUtils.getMainController(), viewModelScope, 0L) { serialized ->
        GlobalSettingsStore().apply { deserialize(serialized) }
    }

    val lrcOffsetOrArtistSplit = settingsStore.map(LrcOffsetOrArtistSplitMapper(0)).distinctUntilChanged()
    val stiffnessOrTrackLabel = settingsStore.map(StiffnessOrTrackLabelMapper(0)).distinctUntilChanged()
    val playbackSpringDamping = settingsStore.map(PlaybackSpringDampingSelector()).distinctUntilChanged()
    val playbackThemeWithAlbum = settingsStore.map(PlaybackThemeWithAlbumSelector(0)).distinctUntilChanged()
    val albumArtistTag = settingsStore.map(AlbumArtistTagFilter(2)).distinctUntilChanged()
    val leadArtistTag = settingsStore.map(LeadArtistTagFilter(1)).distinctUntilChanged()
    val darkModeState = settingsStore.map(AudioPredicateMapper(2)).distinctUntilChanged()
    val lyricValue = settingsStore.map(ValueMapper(1)).distinctUntilChanged()
    val trackTotal = settingsStore.map(TrackTotalFilter(1)).distinctUntilChanged()
    val homeHistoryPicPath = settingsStore.map(HomeHistoryPicPathSelector()).distinctUntilChanged()
    val flomoShareUrl = settingsStore.map(FlomoShareUrlSelector()).distinctUntilChanged()
    val configDispatch = settingsStore.map(ConfigDispatcher(2)).distinctUntilChanged()
    val keepScreenOn = settingsStore.map(KeepScreenOnSelector()).distinctUntilChanged()
    val storagePath = settingsStore.map(StoragePathQuery(1)).distinctUntilChanged()
    val albumSort = settingsStore.map(AlbumSortSelector()).distinctUntilChanged()
    val musicListSort = settingsStore.map(MusicListSortSelector()).distinctUntilChanged()
    val sharedValue = settingsStore.map { it.playbackListSort }.distinctUntilChanged()
    val dirListSort = settingsStore.map(DirListSortSelector()).distinctUntilChanged()
    val visualizer = settingsStore.map(VisualizerSelector()).distinctUntilChanged()
    val switchValue = settingsStore.map(SwitchMapper(1)).distinctUntilChanged()
    val quickValue = settingsStore.map { it.visualizerBlur }.distinctUntilChanged()
    val replayGain = settingsStore.map(ReplayGainSelector()).distinctUntilChanged()
    val albumRatio = settingsStore.map(AlbumRatioSelector()).distinctUntilChanged()
    val hideStatusBar = settingsStore.map(HideStatusBarSelector()).distinctUntilChanged()
    val settingsAccessor = settingsStore.map(SettingsAccessorFunction(0)).distinctUntilChanged()
    val autoOpenPlaybackPage = settingsStore.map(AutoOpenPlaybackPageSelector()).distinctUntilChanged()
    val aiExplore = settingsStore.map(AiExploreSelector()).distinctUntilChanged()
    val aiComments = settingsStore.map(AiCommentsMapper(0)).distinctUntilChanged()
    val quickActionFlags = settingsStore.map(QuickActionFlagsSelector()).distinctUntilChanged()
    val quickActionTwoColumn = settingsStore.map(QuickActionTwoColumnSelector()).distinctUntilChanged()
    val showControlBar = settingsStore.map(ShowControlBarSelector()).distinctUntilChanged()
    val lyricCenter = settingsStore.map(LyricCenterSelector()).distinctUntilChanged()
    val lyricFontSize = settingsStore.map(LyricFontSizeSelector()).distinctUntilChanged()
    val lyricFontWeight = settingsStore.map(LyricFontWeightSelector()).distinctUntilChanged()
    val lyricVerticalSpacing = settingsStore.map(LyricVerticalSpacingSelector()).distinctUntilChanged()
    val fontScale = settingsStore.map { it.lyricIntraLineSpacing }.distinctUntilChanged()
    val lyricHitLineScale = settingsStore.map(LyricHitLineScaleMapper(0)).distinctUntilChanged()
    val settingsMapper = settingsStore.map(SettingsMapper(1)).distinctUntilChanged()
    val lyricBlur = settingsStore.map(LyricBlurSelector()).distinctUntilChanged()
    val httpValue = settingsStore.map { it.isKaraokeGradient }.distinctUntilChanged()
    val titleOrLyric = settingsStore.map(TitleOrLyricPredicate(1)).distinctUntilChanged()
    val flymeLyric = settingsStore.map(FlymeLyricSelector(0)).distinctUntilChanged()
    val mediaSessionLyric = settingsStore.map(MediaSessionLyricSelector(0)).distinctUntilChanged()
    val yearOrSuperLyric = settingsStore.map(YearOrSuperLyricFunction(2)).distinctUntilChanged()
    val artistList = settingsStore.map(ArtistListFunction(1)).distinctUntilChanged()
    val artistCount = settingsStore.map(ArtistCountFunction(2)).distinctUntilChanged()
    val lyricTag = settingsStore.map(LyricTagPredicate(1)).distinctUntilChanged()
    val useExternalLyric = settingsStore.map(UseExternalLyricSelector()).distinctUntilChanged()
    val encoderTag = settingsStore.map(EncoderTagPredicate(1)).distinctUntilChanged()
    val allAudio = settingsStore.map(AllAudioQuery(1)).distinctUntilChanged()
    val discNumber = settingsStore.map(DiscNumberTagFilter(1)).distinctUntilChanged()
    val configSelector = settingsStore.map(ConfigSelector(1)).distinctUntilChanged()
    val composer = settingsStore.map(ComposerTagFilter(2)).distinctUntilChanged()
    val audioFileList = settingsStore.map(AudioFileListQuery(2)).distinctUntilChanged()
    val releaseValue = settingsStore.map { it.showGenresInAlbumContainer }.distinctUntilChanged()
    val contentType = settingsStore.map(ContentTypeTagFilter(1)).distinctUntilChanged()
    val albumForceImmersive = settingsStore.map(AlbumForceImmersiveSelector()).distinctUntilChanged()
    val albumTitle = settingsStore.map(AlbumTitleTagFilter(1)).distinctUntilChanged()
    val checkUpdate = settingsStore.map(CheckUpdateSelector()).distinctUntilChanged()
    val showBackAndForward = settingsStore.map(ShowBackAndForwardSelector()).distinctUntilChanged()
    val selectorFunction = settingsStore.map(SelectorFunction(0)).distinctUntilChanged()
    val trackNumber = settingsStore.map(TrackNumberTagFilter(2)).distinctUntilChanged()
    val albumSummaryOrEditApp = settingsStore.map(AlbumSummaryOrEditAppQuery(1)).distinctUntilChanged()
    val audioRowQuery = settingsStore.map(AudioRowQuery(2)).distinctUntilChanged()

    /**
     * The stored fontScale is a percentage of the way from 1.0 to 1.3. For example, 50 gives 1.15,
     * and an unset value counts as 0 and gives 1.0.
     */
    fun computeFontScale(): Float = 1.0f + (1.3f - 1.0f) * (fontScale.value ?: 0f) / 100.0f

    /**
     * Mode 1 is light, 2 is dark and -1 follows the system. Any other value, including null before
     * the settings have loaded, is light.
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
     * This holds in exactly the same cases as isDarkTheme, so it inherits the same null and
     * unknown-mode handling.
     */
    fun isAmoledTheme(): Boolean {
        return darkModeState.value == 2 ||
            (darkModeState.value == -1 &&
                MyApplication.AppComponents.current().isNightMode())
    }

    // Changes and persists the settings only once they have been loaded.
    fun updateSettings(block: GlobalSettingsStore.() -> Unit) {
        // If the settings have not loaded yet, the block is dropped. It is not queued for later.
        settingsStore.value?.let {
            it.block()
            // The block edits the loaded instance in place, so commit must come after it for the
            // edits to be persisted.
            settingsStore.commit()
        }
    }
}
