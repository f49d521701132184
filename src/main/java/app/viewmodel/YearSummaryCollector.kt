/*
 * Builds a listening-history digest for a fixed 2025 window and, when conditions are met, launches
 * a background job that sends it to DeepSeek as a prompt. collect sums the window's play time from
 * the audio report DAO and checks for an already stored summary under the current summary key. It
 * then joins ten sections from the owning SummaryDataSource into one text. That text fills the
 * {summary_data} placeholder of the online-config prompt before a DeepSeekSummaryJob is launched
 * in the owner's view model scope.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import ai.service.AiCacheKeys
import net.jalvovia.CoroutineBuilders
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.runSafely
import java.time.LocalDate
import java.time.ZoneId
import logging.Logger

class YearSummaryCollector(private val owner: PlaylistLoader.SummaryDataSource) {

    suspend fun collect() {
        // Both bounds are epoch milliseconds in the device's default time zone, so the window
        // shifts with that zone.
        val startOfYear = LocalDate.of(2025, 1, 1).atStartOfDay(ZoneId.systemDefault())
            .toInstant().toEpochMilli()
        val endOfYear = LocalDate.of(2025, 12, 31).atTime(23, 59, 59)
            .atZone(ZoneId.systemDefault())
            .toInstant().toEpochMilli()
        val audioReportDao = MyApplication.AppComponents.components().audioReportDao()
        val totalMillis = audioReportDao.getTotalPlayTime(startOfYear, endOfYear)
        // Each step is integer division and truncates: 86,399,999 ms gives 86,399 s, 1,439 min and
        // 23 h, so just under a day fails the 24-hour check below.
        val totalSeconds = totalMillis / 1000
        val totalMinutes = totalSeconds / 60
        val totalHours = totalMinutes / 60
        Logger.log("totalHour: $totalHours")
        val settingsRepository = MyApplication.AppComponents.components().settingsRepository()
        val summaryName = AiCacheKeys.currentSummaryName()
        val cached = settingsRepository.getString(summaryName, "")
        // Only build a summary when none is stored yet and at least 24 hours were played.
        if (cached.isNotBlank() || totalHours < 24) return
        // Each section load runs in its own runSafely block and is followed by a newline.
        val builder = StringBuilder()
        runSafely {
            builder.append(owner.loadSection2())
            builder.append("\n")
        }
        runSafely {
            builder.append(owner.loadSection3(startOfYear, endOfYear))
            builder.append("\n")
        }
        runSafely {
            builder.append(owner.loadSection4(startOfYear, endOfYear))
            builder.append("\n")
        }
        runSafely {
            builder.append(owner.loadSection5(startOfYear, endOfYear))
            builder.append("\n")
        }
        runSafely {
            builder.append(owner.loadSection6(startOfYear, endOfYear))
            builder.append("\n")
        }
        runSafely {
            builder.append(owner.loadSection7(startOfYear, endOfYear))
            builder.append("\n")
        }
        runSafely {
            builder.append(owner.loadSection8())
            builder.append("\n")
        }
        runSafely {
            builder.append(owner.loadSection9(startOfYear, endOfYear))
            builder.append("\n")
        }
        runSafely {
            builder.append(owner.loadSection10(startOfYear, endOfYear))
            builder.append("\n")
        }
        // Section 1 is appended last, after sections 2 to 10.
        runSafely {
            builder.append(owner.loadSection1(startOfYear, endOfYear))
            builder.append("\n")
        }

        // With no online config, the collected text is dropped and nothing is launched.
        val config = AppSettings.onlineConfig ?: return
        val apiKey = config.deepseekApiKey
        val promptTemplate = config.year2025SummaryPrompt
        val prompt = promptTemplate.replace("{summary_data}", builder.toString())
        if (apiKey.isBlank() || prompt.isBlank()) return
        // Both the result and the error are ignored, and this method never writes the summary
        // under summaryName.
        val callback: (String?, Throwable?) -> Unit = { _, _ -> }
        // Context and start are left at their defaults (mask 3).
        CoroutineBuilders.launch(
            owner.viewModel.viewModelScope,
            null,
            null,
            DeepSeekSummaryJob(apiKey, callback, prompt),
            3
        )
    }
}
