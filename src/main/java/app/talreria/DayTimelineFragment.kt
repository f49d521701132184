/*
 * Shows the playback sessions of a single day as a timeline list. handleArguments stores the day
 * key, and observePlaybackState reads it. On the IO thread, observePlaybackState loads that day's
 * session summaries from the cache DAO and turns them into (session, song) pairs through
 * libraryViewModel. On the main thread, it builds one row per session, marks rows that start in
 * the same minute as the row before, fills the adapter, writes a summary into the toolbar and
 * picks a random cover for the header. setupViews binds the list, its centering layout manager and
 * the two button listeners, which share this fragment and use kind 0.
 */
package app.talreria

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import animation2.hide
import animation2.hide as hideView
import animation2.setSquircleOutline
import animation2.show
import androidx.lifecycle.lifecycleScope
import app.image.formatDuration
import app.image.launchOnMain
import app.image.launchOnIo
import app.quickadapter.QuickItem
import app.ui.binding.FileListBinding
import app.ui.binding2.ItemType
import viewbinding.ItemViewBinding
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getFormattedString
import ink.trantor.coneplayer.getStringById
import ink.trantor.coneplayer.setAlbumArt
import ink.trantor.coneplayer.ui.adapter.ScrollCenterLinearLayout
import ink.trantor.coneplayer.ui.quickitem.music.DayTimelineAudioRow
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import ui.audiolist.BaseAudioListFragment
import ui.audiolist.BaseAudioListFragment.Companion.playPathAtStart

/**
 * 某一天的播放时间线
 */
class DayTimelineFragment : BaseAudioListFragment() {

    /**
     * Set in onCreateView. Every use goes through a safe call, so a null binding turns those steps
     * into no-ops.
     */
    private var binding: FileListBinding? = null

    /**
     * Kept so that selectItems can call scrollToPositionWithOffset, which the plain layoutManager
     * property does not expose.
     */
    private var scrollLayoutManager: ScrollCenterLinearLayout? = null

    /**
     * Empty until handleArguments runs. It is the query key for getSessionSummaries, and a blank
     * value sends observePlaybackState straight to the empty state.
     */
    private var dayYmd: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // run stores the binding and returns the root view as the result of inflation.
        return FileListBinding.inflate(inflater, container).run {
            binding = this
            rootView
        }
    }

    override fun handleArguments(bundle: Bundle) {
        // A missing key yields an empty string rather than null.
        dayYmd = bundle.getString(
            "KEY_DAY_YMD",
            "",
        )
    }

    override fun observePlaybackState() {
        super.observePlaybackState()
        // Shows the day in the yyyy/M/d pattern, without zero padding. If parsing throws, the raw
        // string is shown instead. A blank key sets the text to null.
        binding?.messageText?.text = dayYmd.takeIf(String::isNotBlank)?.let {
            runCatching {
                LocalDate.parse(it).format(
                    DateTimeFormatter.ofPattern(
                        "yyyy/M/d",
                        Locale.CHINA,
                    ),
                )
            }.getOrDefault(it)
        }

        // Returns before the loading indicator is shown and before the IO launch.
        if (dayYmd.isBlank()) {
            showEmptyState()
            return
        }

        binding?.loadingIndicator?.let {
            it.contentDescription = getStringById(R.string.scanning_apps_status)
            it.show()
        }

        // Any exception from the DAO or the view model is turned into an empty list, which ends in
        // the empty state rather than a crash.
        launchOnIo(this) {

            val result = runCatching {
                val results = MyApplication.app().getCacheDao().getSessionSummaries(dayYmd)
                libraryViewModel.loadAudioEntries(
                    results,
                )
            }.getOrDefault(emptyList())

            // Views are touched only after switching back to the main thread.
            launchOnMain(this) {
                binding?.loadingIndicator?.hideView()
                if (result.isEmpty()) {
                    adapter.onItemsReplacedWithCallback(emptyList(), null)
                    showEmptyState()
                    binding?.toolbar?.setTitle(getStringById(R.string.day_timeline_empty))
                    return@launchOnMain
                }
                val timelineRows = ArrayList<QuickItem>(result.size)
                // Stays null for the first row, so the first row is never marked as the same time.
                var prevMinuteKey: Long? = null

                result.forEach { (audio, song) ->
                    val zoneTime =
                        ZonedDateTime.ofInstant(
                            java.time.Instant.ofEpochMilli(
                                audio.firstEventDate
                            ),
                            ZoneId.systemDefault(),
                        )
                    // Minutes since the epoch in the local zone. For example, epoch day 2 at 10:05
                    // gives 2*1440 + 10*60 + 5 = 3485. Sessions starting at 10:05:10 and 10:05:50
                    // share this key, but 10:05:50 and 10:06:01 do not.
                    val minuteKey =
                        zoneTime.toLocalDate().toEpochDay() * 24 * 60 +
                                zoneTime.hour * 60 +
                                zoneTime.minute

                    // 与前一条是否处于同一分钟
                    val isSameTimeAsPrevious = prevMinuteKey != null && minuteKey == prevMinuteKey

                    // Each row is compared only with the row just before it. In a run of rows from
                    // the same minute, every row except the first is marked.
                    prevMinuteKey = minuteKey

                    timelineRows.add(
                        QuickItem(
                            ItemType.dayTimelineAudio.dataType,
                            ItemType.dayTimelineAudio.viewType,
                            // A session has no id of its own; its start time is unique within the day.
                            DayTimelineAudioRow(
                                audio.firstEventDate,
                                audio.firstEventDate,
                                song,
                                isSameTimeAsPrevious,
                                audio.totalPlayTimeMs,
                            ),
                        ),
                    )
                }
                adapter.onItemsReplacedWithCallback(timelineRows, null)
                showContent()
                // The track count is the number of sessions, so a song played twice counts twice.
                // The album count is the number of distinct album values.
                val totalPlayTimeMs = result.sumOf { it.first.totalPlayTimeMs }
                val totalTrackCount = result.size
                val totalAlbumCount =
                    result.map { it.second.album }
                        .distinct().size
                updateSummary(totalPlayTimeMs, totalTrackCount, totalAlbumCount)

                // 随机取一首歌的封面作为头图
                val song = adapter.collectAudioEntities().random()
                // The album art load is tied to the fragment's lifecycleScope.
                binding?.headerIcon?.setAlbumArt(song.data, lifecycleScope)

            }
        }


    }

    override fun setupViews() {
        // The indicator is shown here and hidden again on the last line of this method.
        // observePlaybackState shows it again while it loads.
        binding?.loadingIndicator?.let {
            it.show()
        }
        // The corner outline is applied before the header icon is hidden, so it is already in
        // place when the icon appears.
        binding?.headerIcon?.setSquircleOutline(AppSettings.getGlobalCornerRadius())
        binding?.headerIcon?.hide()
        binding?.fileList?.hide()
        binding?.titleText?.hide()
        binding?.addButton?.hide()
        binding?.messageText?.visibility = View.VISIBLE
        binding?.messageText?.isSelected = true
        binding?.messageText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_speaker_24,
            0,
            0,
            0
        )
        // The adapter and the layout manager are attached to selectionList. The fileList view is
        // only hidden.
        binding?.selectionList?.setAdapter(adapter)
        binding?.selectionList?.let {
            val manager = ScrollCenterLinearLayout(requireContext())
            scrollLayoutManager = manager
            it.layoutManager = manager
        }
        // Kind 0 makes the confirm button call shuffleAll and the cancel button call playAllRepeat
        // on this fragment.
        binding?.confirmButton?.setOnClickListener(WeChatShareListener(this, 0))
        binding?.cancelButton?.setOnClickListener(AlipayShareListener(this, 0))
        binding?.let { bindToolBar(it.toolbar) }
        binding?.loadingIndicator?.hideView()
    }

    /**
     * Falls back to a localized label when no day was given.
     */
    override fun getSourceName(): String = dayYmd.ifBlank {
        getStringById(R.string.daily_report_fallback)
    }

    override fun getSourceType(): Int = -1

    /**
     * Puts the item one third of the way down the list. If binding is null, the offset is 600 / 3
     * = 200 pixels.
     */
    override fun selectItems(position: Int) {
        scrollLayoutManager?.scrollToPositionWithOffset(
            position,
            (binding?.selectionList?.height ?: 600) / 3,
        )
    }

    override fun exitSelection() {
        binding?.selectionList?.recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Shows contentGroup and runs the animation. showContent does the reverse of each step.
     */
    override fun showEmptyState() {
        binding?.contentGroup?.show()
        binding?.emptyAnimation?.playAnimation()
        binding?.emptyGroup?.hide()
    }

    override fun showContent() {
        binding?.contentGroup?.hide()
        binding?.emptyAnimation?.pauseAnimation()
        binding?.emptyGroup?.show()
    }

    /**
     * Only the track count and the formatted total duration go into the toolbar title.
     */
    override fun updateSummary(totalPlayTimeMs: Long, totalTrackCount: Int, totalAlbumCount: Int) {
        binding?.toolbar?.setTitle(getFormattedString(
            R.string.today_daily_report_subtitle,
            totalTrackCount,
            formatDuration(totalPlayTimeMs),
        ))
    }

    override fun onItemLongClick(
        position: Int,
        viewBinding: ItemViewBinding,
        item: QuickItem,
    ) {
        // Only items with the AUDIO data type are handled. Both an entity and a timeline row
        // resolve to the audio path, and playback starts from that path.
        if (item.dataType == ItemType.AUDIO.dataType) {
            when (val data = item.data) {
                is AudioMediaEntity -> playPathAtStart(data.data)
                is DayTimelineAudioRow -> playPathAtStart(data.audio.data)
            }
        }
    }
}
