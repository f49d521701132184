/*
 * Builds an audio report screen as a two-column grid. initData assembles the items on an IO
 * coroutine: a block title, an AI-answer text item that is added only when a cached summary
 * exists, a listening-habit pie chart and a monthly state item. It then hands the list to the
 * adapter on the main thread. Each chart entity gets a loader lambda that runs a load task through
 * reportViewModel and reports back through a callback, so the item can reload itself for another
 * month. Long-pressing the AI text item opens AiAnswerFragment.
 */
package app.audiostats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ai.AiAnswerFragment
import base.BaseFragment
import app.image.currentYearMonth
import app.image.launchOnMain
import app.image.launchOnIo
import app.image.launchOnScope
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.report.PeriodStatsLambda
import app.ui.binding.ConstraintRecyclerViewBinding
import app.ui.binding2.ItemType
import ink.trantor.quickui.quickadapter.QuickItemData
import viewbinding.ItemViewBinding
import app.viewmodel.AlbumRepository
import ai.service.AiCacheKeys
import animation2.resolveThemeColor
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.audioreport.monthlystate.MusicMonthlyStateEntity
import ink.trantor.coneplayer.ui.quickitem.audioreport.musichabit.MusicHabitPieChartEntity
import ink.trantor.coneplayer.ui.quickitem.blocktitle.BlockTitleEntity
import ink.trantor.coneplayer.ui.quickitem.text.TextEntity

/**
 * 音频报告Fragment
 * 包含收听习惯饼图、月度统计以及AI总结入口
 */
class AudioReportFragment  : BaseFragment(), ItemClickListener {
    /**
     * Set in onCreateView. initViews uses safe calls on it, so it does nothing if the view was
     * never created.
     */
    private var binding: ConstraintRecyclerViewBinding? = null
    /**
     * Built when the fragment is constructed, with the fragment's lifecycleScope and this fragment
     * as the click listener that receives onItemLongClick.
     */
    @JvmField val adapter = QuickItemAdapter(this.lifecycleScope, this)
    /**
     * Both view models come from activityViewModels, so they are the activity's instances and are
     * shared with other fragments of that activity.
     */
    private val reportViewModel: MonthlyTrendViewModel by activityViewModels()
    private val audioViewModel: AlbumRepository by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.constraint_recycler_view, container, false)
        binding = ConstraintRecyclerViewBinding.bind(view)
        // The non-null assertion holds because binding is assigned on the previous line.
        return binding!!.root
    }

    override fun initViews() {
        binding?.recycler?.adapter = adapter

        binding?.recycler?.addItemDecoration(GridSpacingDecoration())
        binding?.recycler?.apply {
            // Uses two spans, and MusicSpanSizeLookup decides which items take both columns.
            // GridSpacingDecoration assumes span sizes of 1 or 2.
            layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = MusicSpanSizeLookup(this@AudioReportFragment)
            }
        }
    }

    override fun usesFullHeight() = true

    override fun initData() {
        // The list is filled completely on the IO coroutine and only then passed to the adapter
        // inside launchOnMain.
        val items = mutableListOf<QuickItem>()
        launchOnIo(this) {
            val blocktitle = BlockTitleEntity(
                title = ArtworkUtils.getStringById(R.string.title_audio_view),
                titleSize = 22f,
                gravity = 17
            )
            items.add(ItemType.BLOCK_TITLE.createItem(blocktitle))
            // With an empty default, a missing key reads as blank, so the AI-answer item is left
            // out.
            val summary = MyApplication.getInstance().settingsRepository()
                .getString(AiCacheKeys.currentSummaryName(), "")
            if (summary.isNotBlank()) {
                val aiAnswerText = TextEntity(
                    text = ArtworkUtils.getStringById(R.string.ai_answer),
                    textColor = requireContext().resolveThemeColor(android.R.attr.colorPrimary),
                    id = R.id.text_item_button1
                )
                items.add(ItemType.TEXT_ITEM.createItem(aiAnswerText))
            }
            // 添加图表
            val currentDate = currentYearMonth()
            // 音乐习惯时间分布饼图，切换月份后调用Fragment中的方法重新加载
            val patternXEntity = MusicHabitPieChartEntity(currentDate) { date, callback ->
                reportViewModel.launchOnScope { HourlyLoadTask(date, reportViewModel, callback).run() }
            }

            items.add(ItemType.MUSIC_HABIT_PIE_CHART_ITEM.createItem(patternXEntity))

            val monthlyState =
                MusicMonthlyStateEntity(
                    currentDate,
                    dataLoader = { date, callback ->
                        reportViewModel.launchOnScope {
                            // Works like the pie chart loader, except the callback is wrapped in
                            // PeriodStatsLambda before it reaches MonthlyStateLoadTask.
                            MonthlyStateLoadTask(
                                date,
                                reportViewModel,
                                PeriodStatsLambda(callback)
                            ).run()
                        }
                    },
            getAudioEntityByNameCaller = audioViewModel::getAudioEntityByName,
            getAudioEntityByAlbumNameCaller = audioViewModel::getAudioEntityByAlbumName,
            getAudioEntityByArtistNameCaller = audioViewModel::getAudioEntityByArtistName
            )
            items.add(ItemType.MUSIC_MONTHLY_STATE_ITEM.createItem(monthlyState))

            // Switches to the main thread for the adapter submission. No commit callback is
            // passed.
            launchOnMain(this) {
                adapter.submitListWithCallback(items, null)
            }
        }
    }

    override fun onItemLongClick(
        position: Int,
        viewBinding: ItemViewBinding,
        item: QuickItem
    ) {
        // Long presses on any item whose data is not a TextEntity are ignored.
        val textEntity = item.data as? TextEntity ?: return
        if (textEntity.id == R.id.text_item_button1) {
            // 显示AI回答
            val fragment = AiAnswerFragment()
            fragment.show(childFragmentManager, "AI2025SummaryBottomSheet")
        }
    }
}

/**
 * Copies the ItemType's dataType and viewType into a QuickItem around the given data.
 */
private fun ItemType.createItem(data: QuickItemData) = QuickItem(dataType, viewType, data)
