package app.report

import android.view.View
import android.widget.Toast
import androidx.sqlite.SQLiteConnection
import app.image.animateClick
import app.player.ui2.PlayerScreen
import app.settings.handlers.KaraokeFragment
import app.ui.updateVisibility
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.audioreport.monthlystate.MusicMonthlyStateEntity

/**
 * targetMonth must be a four-digit year, a dash and a two-digit month to equal the strftime text.
 * event_date is in milliseconds, hence the division by 1000. The month is taken in UTC because no
 * 'localtime' modifier is applied.
 */
internal fun topAlbumQuery(targetMonth: String): (SQLiteConnection) -> TopEntity? = { _connection ->
    val sql = """
    SELECT album_title  AS name, SUM(play_time) AS totalPlayTime
    FROM AudioReportData
    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = ?
    GROUP BY album_title
    ORDER BY totalPlayTime DESC
    LIMIT 1
"""
    val stmt = _connection.prepare(sql)
    try {
        stmt.bindText(1, targetMonth)

        // LIMIT 1 means a single step is enough. With no rows that month the result is null. Ties
        // on play time fall to SQLite's row order.
        if (stmt.step()) {
            val name = stmt.getText(0)
            val playTime = stmt.getLong(1)

            TopEntity(name, playTime)
        } else null
    } finally {
        // Closing in finally releases the statement even when binding or reading throws.
        stmt.close()
    }
}

internal val MusicMonthlyStateEntity.DataCallback.saveStats: (MonthlyAudioStats) -> Unit get() = {
    onDataLoaded(it)
}

internal val KaraokeFragment.toggleDetail: (Boolean) -> Unit get() = {
    updateVisibility(it, binding.detailView)
}

internal val MainActivity.onMediaScanned: (Boolean) -> Unit get() = { success ->
    if (success) {
        Toast.makeText(this, R.string.toast_scan_ok, Toast.LENGTH_SHORT).show()
        // Only a successful scan triggers a media store sync.
        playerViewModel.dispatch(UiEvent.SyncMediaStore(0L, 3))
    } else {
        Toast.makeText(this, R.string.toast_scan_wrong, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Each step is skipped when panel or controller is null. The animation and ripple start before the
 * click is handled.
 */
internal val PlayerScreen.onCoverClick: (View) -> Unit get() = {
    panel?.coverView()?.let { view -> animateClick(view) }
    panel?.rippleView()?.startRipple()
    controller?.handleClick()
}
