/*
 * Reads every daily listening report off the main thread, groups them into months with the newest
 * first, turns each day's total play time into a heat level, and publishes the list through the
 * view model's mutable state flow. A second coroutine, tied to the view lifecycle, collects that
 * flow and rebuilds the adapter list. The rebuilt list is a centered title followed by either an
 * empty-state text or one card per month. A click payload carrying a non-blank "date" opens a day
 * timeline bottom sheet.
 */
package app.talreria

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import animation2.dpToPxInt
import app.ui.binding.HeatCalendarBinding
import app.ui.binding2.ItemType
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.blocktitle.BlockTitleEntity
import ink.trantor.coneplayer.ui.quickitem.calendar.ListeningHeatMonthEntity
import ink.trantor.coneplayer.ui.quickitem.text.TextEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDate
import theme2.CalendarView.HeatLevel
import viewbinding.ItemViewBinding

/**
 * 按月份展示听歌热力图（LISTENING_HEAT_MONTH_ITEM）。
 *
 * 点击某一天的单元格后，以“AudioOfDayBottomSheet”弹出 [DayTimelineFragment]，
 * 通过 KEY_DAY_YMD 传入该日期。
 */
class TalreRiaFragment : BaseFragment(), ItemClickListener {

    override fun usesFullHeight(): Boolean = true

    /**
     * Null payloads and blank dates return without showing anything. The date string is passed on
     * unchanged under KEY_DAY_YMD, so its format is whatever the sender put in the payload.
     */
    override fun onItemPayloadChanged(item: QuickItem, position: Int, binding: ItemViewBinding, payload: Bundle?) {
        val day = payload?.getString("date")
        if (day.isNullOrBlank()) return
        val sheet = DayTimelineFragment()
        sheet.arguments = Bundle().apply { putString("KEY_DAY_YMD", day) }
        sheet.show(parentFragmentManager, "AudioOfDayBottomSheet")
    }

    override fun onItemLongClick(
        position: Int,
        binding: ItemViewBinding,
        item: QuickItem
    ) {
    }

    /**
     * viewModels() scopes the view model to this fragment, so the month list survives view
     * recreation and is redelivered to the collector in initData.
     */
    private val viewModel: TalreRiaViewModel by viewModels()

    /**
     * The adapter is built once per fragment instance, with the fragment's lifecycleScope rather
     * than the view's, and with this fragment as its click listener.
     */
    private val adapter = QuickItemAdapter(lifecycleScope, this)

    private var binding: HeatCalendarBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is inflated without being attached. Its root is later cast to ConstraintLayout,
        // so the layout root must be one or a ClassCastException follows.
        val view = inflater.inflate(R.layout.heat_calendar, container, false)
        // 记录缺失的视图 ID，用于报错信息
        var missingId = R.id.drag_handle
        if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, R.id.drag_handle) != null) {
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            if (recyclerView != null) {
                val root = view as ConstraintLayout
                binding = HeatCalendarBinding(root, recyclerView)
                return root
            }
        }
        // This is reached only when a lookup failed. missingId was advanced past each check that
        // passed, so the message names the first view not found: the drag handle, then the
        // recycler view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The load runs in viewModelScope, so it is not cancelled with the view. Each call to initData
     * starts another load that writes the flow again.
     */
    override fun initData() {
        // 1) 产出数据：聚合“月+日密度等级”结构，直接供热力图使用
        viewModel.viewModelScope.launch {
            // The block's last expression, the list of month entities, becomes monthsEntity once
            // the IO work finishes.
            val monthsEntity = withContext(kotlinx.coroutines.Dispatchers.IO) {
                val reportDao = MyApplication.getDatabase().dailyAudioReportDao()

                // 读取全部日级统计
                val allReports = reportDao.getAll()
                if (allReports.isEmpty()) emptyList<ListeningHeatMonthEntity>()
                else {
                    // 按“yyyy-MM”聚合
                    val byYm = allReports.groupBy { it.day.take(7) } // "yyyy-MM"
                    // 降序：近月在前
                    val ymKeys = byYm.keys.sortedDescending()
                    // Each key must have the form yyyy-MM. For example, "2024-03" gives y=2024 and
                    // m=3. Day strings of any other shape make toInt, LocalDate.of or
                    // LocalDate.parse throw inside the coroutine.
                    ymKeys.map { ym ->
                        // year/month
                        val parts = ym.split("-")
                        val y = parts[0].toInt()
                        val m = parts[1].toInt()
                        // firstDay only serves to format the month title through the view model's
                        // formatter.
                        val firstDay = LocalDate.of(y, m, 1)
                        val title = firstDay.format(viewModel.monthFormatter)

                        // 将当月每天的 totalPlayTime（毫秒）映射到 HeatLevel
                        // 仅记录“实际出现”的日期
                        val dayToPeriod = byYm.getValue(ym).associate { rpt ->
                            val day = LocalDate.parse(rpt.day)
                            // Keys are days of the month from 1 to 31, since year and month are
                            // already fixed by ym.
                            val dayOfMonth = day.dayOfMonth
                            // The integer division truncates, so 119,999 ms counts as 1 minute and
                            // 59,999 ms as 0.
                            val minutes = (rpt.totalPlayTime / 60_000L).toInt()
                            val period = HeatLevel.fromMinute(minutes)
                            // The level is the enum ordinal, so reordering the HeatLevel constants
                            // changes every level. If two reports share a day, associate keeps the
                            // last one.
                            dayOfMonth to period.ordinal
                        }

                        ListeningHeatMonthEntity(
                            year = y,
                            month = m,
                            title = title,
                            dayToLevel = dayToPeriod
                        )
                    }
                }
            }

            // Assigning the list wakes the collector below. A list equal to the current value does
            // not re-emit, because StateFlow conflates equal values.
            viewModel.mutableMonths.value = monthsEntity
        }

        // 2) 展示数据（递交 adapter）
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts on return. StateFlow
            // then delivers the current list at once, so the adapter list is rebuilt each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.heatMonths.collect { months ->
                    val quickItems = buildList {
                        // 顶部标题区：用 BLOCK_TITLE
                        add(
                            QuickItem(
                                dataType = ItemType.BLOCK_TITLE.dataType,
                                viewType = ItemType.BLOCK_TITLE.viewType,
                                data = BlockTitleEntity(
                                    title = ArtworkUtils.getStringById(R.string.section_heat_month_title),
                                    titleSize = 22f,
                                    gravity = Gravity.CENTER,
                                )
                            )
                        )
                        // 空态提示：
                        if (months.isEmpty()) {
                            // The flow starts as an empty list, so this text also shows while the
                            // first load is still running, not only when there are no reports.
                            add(
                                QuickItem(
                                    ItemType.TEXT_ITEM.dataType,
                                    ItemType.TEXT_ITEM.viewType,
                                    TextEntity(
                                        text = ArtworkUtils.getStringById(R.string.empty_state_heat_month),
                                        paddingStart = dpToPxInt(24, resources), paddingEnd = dpToPxInt(24, resources),
                                        paddingTop = dpToPxInt(16, resources), paddingBottom = dpToPxInt(16, resources)
                                    )
                                )
                            )
                        } else {
                            // 每个月份一张热力卡
                            months.forEach { month ->
                                add(
                                    QuickItem(
                                        dataType = ItemType.LISTENING_HEAT_MONTH_ITEM.dataType,
                                        viewType = ItemType.LISTENING_HEAT_MONTH_ITEM.viewType,
                                        data = month
                                    )
                                )
                            }
                        }
                    }
                    // The whole list is resubmitted on every emission, with no callback after
                    // submission.
                    adapter.submitListWithCallback(quickItems, null)
                }
            }
        }
    }

    override fun initViews() {
        // If binding is null, the safe calls skip this setup and the recycler view gets no adapter
        // or layout manager.
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
    }
}
