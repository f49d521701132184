/*
 * Holds the month list that the fragment's loader writes and its collector reads, together with
 * the formatter used for month titles.
 */
package app.talreria

import androidx.lifecycle.ViewModel
import ink.trantor.coneplayer.ui.quickitem.calendar.ListeningHeatMonthEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.time.format.DateTimeFormatter
import java.util.Locale

class TalreRiaViewModel : ViewModel() {
    /**
     * This is public and mutable so the fragment can assign it directly. It starts empty, which
     * the fragment renders as the empty state.
     */
    val mutableMonths: MutableStateFlow<List<ListeningHeatMonthEntity>> =
        MutableStateFlow(emptyList())
    /**
     * This is a read-only view over the same flow.
     */
    val heatMonths: StateFlow<List<ListeningHeatMonthEntity>> = mutableMonths.asStateFlow()

    /** 月标题格式化器（例如：2025-08）。 */
    val monthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("uuuu-MM", Locale.ROOT)
}
