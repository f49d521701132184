/*
 * Gathers artist, album and album-artwork counts, total listening hours and a level, then hands
 * the UI work to launchOnMain to fill the navigation drawer's header view. The level is the
 * smaller of two square-root curves, one over daily report days and one over hours, capped at 100.
 * A LevelProgress for reaching the next level is attached to the resume text's click listener.
 */
package app.main

import app.image.launchOnMain
import app.playback.ui.MultiActionClickListener
import app.ui.binding.StatsItemBinding
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sqrt
import ui.font.FontApplier

suspend fun loadStatsCoroutine(fragment: MainFragment2) {
    val searchViewModel = fragment.searchViewModel
    val artistDao = MyApplication.GlobalPrefs.getInstance().getArtistDao()
    val totalArtistCount = artistDao.countArtists()
    val query = app.viewmodel.AlbumSongQuery()
    val totalAlbumCount = query.count()
    val loader = app.viewmodel.AlbumArtworkLoader()
    val albums = loader.load()
    val totalAlbumArtworkCount = albums.size
    val totalSongDuration = searchViewModel.getTotalDurationMillis()
    // Milliseconds to whole hours, e.g. 7,200,000 ms gives 2.
    val totalHours = totalSongDuration / 1000 / 60 / 60
    val reportDao = MyApplication.GlobalPrefs.getInstance().getDailyAudioReportDao()
    val totalDailyReportCount = reportDao.getDayCount()
    // Days curve: 11 report days gives sqrt(100) = 10; the hours curve gives 10 at 30 hours.
    val level = floor(sqrt(totalDailyReportCount / 0.11))
    val level2 = floor(sqrt(totalHours / 0.3))
    // The slower curve limits the level: 11 days and 120 hours give min(10, 20) = 10.
    val level3 = minOf(100.0, minOf(level, level2)).toInt()
    val totalHourLevel = minOf(100.0, minOf(floor(sqrt(totalDailyReportCount / 0.11)), floor(sqrt(totalHours / 0.3)))).toInt()

    val levelProgress = if (totalHourLevel >= 100) {
        MainFragment2.LevelProgress(
            currentLevel = 100,
            isMaxLevel = true,
            remainingDays = 0,
            remainingHours = 0.0
        )
    } else {
        val nextLevel = totalHourLevel + 1
        // Inverts the curves for the next level, e.g. level 10 needs ceil(121 × 0.11) = 14 days
        // and ceil(121 × 0.3) = 37 hours; a target already met counts as 0 remaining.
        val nextLevelDays = ceil(nextLevel.toDouble().pow(2) * 0.11).toInt()
        val nextLevelHours = ceil(nextLevel.toDouble().pow(2) * 0.3)
        val remainingDaysCalc = maxOf(0, nextLevelDays - totalDailyReportCount)
        val remainingHoursCalc = maxOf(0.0, nextLevelHours - totalHours)

        MainFragment2.LevelProgress(
            currentLevel = totalHourLevel,
            isMaxLevel = false,
            remainingDays = remainingDaysCalc,
            remainingHours = remainingHoursCalc
        )
    }
    launchOnMain(fragment) {
        val binding = fragment.binding2
        val nav = binding.navigationView
        val statsView = nav.getHeaderView(0)
        val statsBinding = StatsItemBinding.bind(statsView)
        // The title keeps its default typeface when none is set.
        FontApplier.appTypeface?.let { statsBinding.titleView.typeface = it }
        statsBinding.firstCountView.text = totalArtistCount.toString()
        statsBinding.secondCountView.text = totalAlbumCount.toString()
        statsBinding.trackCountView.text = totalAlbumArtworkCount.toString()
        statsBinding.resumeView.text = ArtworkUtils.getFormattedString(
            R.string.resume_summation_description,
            totalHours.toString(),
            level3.toString()
        )
        statsBinding.resumeView.setOnClickListener(
            MultiActionClickListener(levelProgress, 2)
        )
    }
}
