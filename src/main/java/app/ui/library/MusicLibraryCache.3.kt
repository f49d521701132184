package app.ui.library

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.image.launchOnIo
import app.launch.MediaScanner
import app.report.KeyValueStore
import app.ui.BaseToolbarFragment
import app.ui.binding.PlaybackRepository
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MusicLibraryCache : BaseToolbarFragment() {
    interface ActionHandler {
        /** Loads the section from scratch. */
        suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult

        /** Reads the section from the store. Returns null when the stored data can't be used. */
        suspend fun fetchPageWithSession(
            context: LibraryLoadContext,
            session: KeyValueStore,
        ): LibrarySectionLoadResult?

        /** Called after loadSection with its result. */
        suspend fun applyPage(
            result: LibrarySectionLoadResult,
            session: KeyValueStore,
        )
    }

    companion object {
        /** Set once a load has tried the stored sections; later loads always load from scratch. */
        var debugLoadInProgress: Boolean = false
    }

    lateinit var binding: PlaybackRepository

    private var loadJob: Job? = null

    var audioList: List<AudioMediaEntity> = emptyList()

    fun startLoading(force: Boolean) {
        // Cancels the previous load so that an older job cannot refresh the list after a newer one
        // has started.
        loadJob?.cancel()
        loadJob =
            lifecycleScope.launch(Dispatchers.IO) {
                val recentAddedContext = buildRecentAdded()
                val sessionHandlerSequence =
                    listOf(
                        LibrarySection(),
                        LibrarySectionSource(),
                        RandomBlockSource(),
                        HistorySection(),
                        DefaultLibrarySectionLoader(),
                        RecentAddedLoader(),
                        BottomSpacerSection(),
                    )
                val controller = ArtworkUtils.getMainController()
                val session = controller
                // Stored sections are tried only when the load isn't forced, no earlier load has
                // tried them, and no media scan is running.
                if (!force && !debugLoadInProgress && !MediaScanner.scanning) {
                    // Set before the handlers run, so later loads skip the stored sections even if
                    // this attempt falls back to loading from scratch.
                    debugLoadInProgress = true
                    val sessionItemList = mutableListOf<AudioMediaEntity>()
                    var sessionRecentAddedAudioList: List<AudioMediaEntity>? = null
                    var sessionHandledBitmap = 0
                    for (sessionHandler in sessionHandlerSequence) {
                        // A null result means this handler's stored data is unusable. The handler
                        // is skipped and isn't counted.
                        val pageResult = sessionHandler.fetchPageWithSession(recentAddedContext, session) ?: continue
                        sessionHandledBitmap++
                        sessionItemList.addAll(pageResult.sectionItems)
                        if (pageResult.recentAddedAudioList != null) {
                            // When several handlers supply a recent-added list, the last one in
                            // the sequence wins.
                            sessionRecentAddedAudioList = pageResult.recentAddedAudioList
                        }
                    }

                    // All seven handlers must have usable data and at least one item must exist.
                    // Otherwise the stored items are dropped and every section is loaded from
                    // scratch.
                    if (sessionHandledBitmap == sessionHandlerSequence.size && sessionItemList.isNotEmpty()) {
                        /** Every handler had stored data, so nothing is loaded from scratch. */
                        if (recentAddedContext.showRecentAdded) {
                            this@MusicLibraryCache.audioList = sessionRecentAddedAudioList ?: emptyList()
                        }
                        launchOnIo(this@MusicLibraryCache, RefreshListLambda(this@MusicLibraryCache, false, sessionItemList))
                        return@launch
                    }
                }

                val loadSectionItemList = mutableListOf<AudioMediaEntity>()
                var loadSectionRecentAddedAudioList: List<AudioMediaEntity>? = null

                for (loadSectionHandler in sessionHandlerSequence) {
                    val pageResult = loadSectionHandler.loadSection(recentAddedContext)
                    loadSectionItemList.addAll(pageResult.sectionItems)
                    if (pageResult.recentAddedAudioList != null) {
                        loadSectionRecentAddedAudioList = pageResult.recentAddedAudioList
                    }
                    // Each handler's result is applied to the store right after it loads, in
                    // sequence order.
                    loadSectionHandler.applyPage(pageResult, session)
                }
                if (recentAddedContext.showRecentAdded) audioList = loadSectionRecentAddedAudioList ?: emptyList()
                // If a newer startLoading cancelled this job, the list is not refreshed.
                if (!isActive) return@launch
                launchOnIo(this@MusicLibraryCache, RefreshListLambda(this@MusicLibraryCache, force, loadSectionItemList))
            }
    }

    data class RecentAddedCacheEntity(
        val itemList: List<RecentAddedCacheItem> = emptyList(),
    )

    data class BottomSpacerCacheEntity(
        val spacerHeightPx: Int = 0,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val customPath = MyApplication.getGlobalString("custom_splash")
        /**
         * A blank setting is treated the same as no custom splash.
         */
        val splashPath = if (customPath.isNullOrBlank()) null else customPath
        if (splashPath != null) {
            val sourceFile = java.io.File(splashPath)
            if (sourceFile.exists() && sourceFile.name.endsWith("splash_image_image")) {
                val filesDir = MyApplication.getInstance().filesDir
                val targetFile = java.io.File(filesDir, "custom_splash_image.jpg")
                // Copied to a fixed name that doesn't end with the suffix, so the cleanup below
                // keeps the copy.
                sourceFile.copyTo(targetFile, overwrite = true)
                MyApplication.putGlobalString("custom_splash", targetFile.absolutePath)
            }
        }
        val filesDir = MyApplication.getInstance().filesDir
        /**
         * Runs after the copy, so a source file inside filesDir is deleted only once it has been
         * copied.
         */
        filesDir.listFiles()?.forEach {
            if (it.name.endsWith("splash_image_image")) {
                it.delete()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val audioListViewModel = getAudioListViewModel()
        val elapsedSince = System.currentTimeMillis() - audioListViewModel.lastSaveTime
        // Reloads at most once per 60000 ms (one minute). The time is stamped before launching, so
        // quick repeated resumes skip the reload.
        if (elapsedSince < 60000L) return
        audioListViewModel.lastSaveTime = System.currentTimeMillis()
        audioListViewModel.viewModelScope.launch { audioListViewModel.reloadWeekdayStats() }
    }

    override fun createContent(parent: FrameLayout): View {
        val rootView = layoutInflater.inflate(R.layout.fragment_library, parent, false)
        val binding = PlaybackRepository.bind(rootView)
        this.binding = binding
        return binding.root
    }
}
