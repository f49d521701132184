/*
 * Runs one of three fragment actions when invoked with a single argument. Kind 0 asks the playlist
 * view model to refresh, kind 1 restarts the next-button animation and seeks to the next track,
 * and any other kind reads the argument as daily reports and draws them as a heatmap in the
 * calendar of the navigation header. Each branch casts the fragment, so a fragment that does not
 * match its kind throws ClassCastException.
 */
package app.playlist.dialog

import app.image.restartAnimation
import app.landscape.LandscapePlaybackFragment
import app.main.MainFragment2
import app.report.DailyAudioReport
import app.ui.BaseToolbarFragment
import app.ui.binding.CalendarItemBinding
import app.ui.binding.StatsItemBinding
import app.viewmodel.UiEvent
import chartmodel.ColorPalette
import chartmodel.EpochDate
import calendar.CalendarDate
import calendar.FirstWeekday
import calendar.WeekdayNameFormatter
import ink.trantor.coneplayer.MyApplication
import theme2.ColorScheme
import theme2.DarkColorScheme
import theme2.DateClickListener
import theme2.HeatmapChart
import theme2.LightTheme
import ui.font.FontApplier
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Shared callback; kind selects which fragment's action runs.
class CallbackAction(private val fragment: BaseToolbarFragment, private val kind: Int) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> {
        val vm = (fragment as AudioCollectionFragment2).playlistViewModel
        vm.dispatch(UiEvent.PlayListFresh)
      }
      1 -> {
        val target = fragment as LandscapePlaybackFragment
        target.binding.ivNext.restartAnimation()
        // The seek is skipped when binder is null, but the animation still plays.
        target.binder?.seekToNext()
      }
      else -> {
        val target = fragment as MainFragment2
        @Suppress("UNCHECKED_CAST")
        val records = p1 as List<DailyAudioReport>
        val paletteColor = ColorPalette()
        val firstWeekday = FirstWeekday.SUNDAY
        val series = records.map { record ->
          record.toString()
          // Milliseconds become whole minutes by truncation, so 150000 ms gives 2.
          HeatmapChart.Square.fromMinutes((record.totalPlayTime / 60000).toInt())
        }
        val defaultSquare = HeatmapChart.Square.NO_RECORD
        val notesIndicators = emptyList<Boolean>()
        val theme: ColorScheme =
          if (MyApplication.instance.isNightMode()) DarkColorScheme() else LightTheme()

        val timeZone = TimeZone.getDefault()
        val now = Date().time
        // Adding the zone offset at this instant makes the later day division land on the local
        // date.
        val localTime = now + timeZone.getOffset(now)
        val hourOffset = 0L
        val minuteOffset = 0L
        // With both offsets zero this rounds down to a multiple of one day, so 90000000 becomes
        // 86400000.
        val startOfDay =
          (localTime - (minuteOffset * 60000L + 3600000L * hourOffset)) / 86400000L * 86400000L
        // Days since 2000-01-01
        val today = CalendarDate(((EpochDate(startOfDay).millis - 946684800000L) / 86400000).toInt())

        // Relies on the first header view holding the stats layout, whose calendar container's
        // first child is a calendar item.
        val itemBinding = CalendarItemBinding.bind(
          StatsItemBinding.bind(target.binding2.navigationView.getHeaderView(0)).calendarContainer.getChildAt(0)
        )
        itemBinding.calendarView.setCustomTextTypeface(FontApplier.appTypeface)
        val calendarView = itemBinding.calendarView
        val dateFormatter = WeekdayNameFormatter(Locale.getDefault())
        val onDateClickedListener = DateClickListener()
        val chart = HeatmapChart(
          dateFormatter = dateFormatter,
          firstWeekday = firstWeekday,
          paletteColor = paletteColor,
          series = series,
          defaultSquare = defaultSquare,
          notesIndicators = notesIndicators,
          theme = theme,
          today = today,
          onDateClickedListener = onDateClickedListener
        )
        calendarView.setView(chart)
        itemBinding.calendarView.postInvalidate()
      }
    }
  }
}
