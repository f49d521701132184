package app.fonts

import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.lifecycleScope
import documents.DocumentProviderUtils
import logging.Logger
import androidx.activity.result.ActivityResultCallback
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FontUriListCallback(
    private val sheet: FontPickerFragment
) : ActivityResultCallback<List<Uri>> {
    override fun onActivityResult(selected: List<Uri>) {
        if (selected.isEmpty()) return
        // Repeated URIs are dropped first so one pick is not reported as its own duplicate.
        val uris = selected.distinct()
        val context = sheet.context ?: return
        if (uris.isEmpty()) return

        val fontDirectory = File(context.filesDir, "font")
        fontDirectory.mkdirs()

        sheet.lifecycleScope.launch {
            // File access runs on the IO dispatcher. The toasts below run back on the launching
            // dispatcher.
            val copyCounts = withContext(Dispatchers.IO) {
                val existingNames = fontDirectory.listFiles()
                    ?.filter { it.isFile }
                    ?.map { it.name.lowercase() }
                    ?.toMutableSet()
                    ?: mutableSetOf<String>()
                var importedCount = 0
                var failedCount = 0
                var skippedDuplicateCount = 0

                uris.forEach { uri ->
                    val result = try {
                        val rawName = DocumentProviderUtils.queryString(
                            context,
                            uri,
                            OpenableColumns.DISPLAY_NAME
                        ) ?: "font_${System.currentTimeMillis()}"
                        // A blank name falls back to custom.ttf, path and reserved characters
                        // become underscores, and the result is capped at 120 chars, e.g.
                        // "My:Font?.ttf" becomes "My_Font_.ttf".
                        val safeName = rawName.trim().ifBlank { "custom.ttf" }
                            .replace(Regex("[\\\\/:*?\"<>|]"), "_")
                            .take(120)
                        val normalizedName = safeName.lowercase()

                        // Duplicates are matched case-insensitively against files already on disk
                        // and names copied earlier in this batch.
                        if (normalizedName in existingNames) {
                            FontCopyResult.DuplicateSkip
                        } else {
                            val inputStream = context.contentResolver.openInputStream(uri)
                                ?: return@forEach Unit.also { failedCount += 1 }
                            inputStream.use { input ->
                                File(fontDirectory, safeName).outputStream().use { output ->
                                    input.copyTo(output)
                                }
                            }
                            // Recorded only after a full copy, so a later item with the same name
                            // is skipped rather than overwriting it.
                            existingNames.add(normalizedName)
                            FontCopyResult.Success
                        }
                    } catch (e: Exception) {
                        Logger.d("FontSelectBottomSheet", "copy font fail: ${e.message}")
                        FontCopyResult.Failed
                    }

                    when (result) {
                        FontCopyResult.Success -> importedCount += 1
                        FontCopyResult.DuplicateSkip -> skippedDuplicateCount += 1
                        FontCopyResult.Failed -> failedCount += 1
                    }
                }
                Triple(importedCount, failedCount, skippedDuplicateCount)
            }

            val importedCount = copyCounts.first
            val failedCount = copyCounts.second
            val skippedDuplicateCount = copyCounts.third

            // Branch order matters. Every case with imports is handled first, e.g. 2 imported, 0
            // failed, 1 duplicate gives the success-with-duplicate message.
            when {
                importedCount > 0 && failedCount == 0 && skippedDuplicateCount == 0 ->
                    ArtworkUtils.showToast(
                        ArtworkUtils.getFormattedString(
                            R.string.font_import_success,
                            importedCount
                        )
                    )

                importedCount > 0 && failedCount == 0 ->
                    ArtworkUtils.showToast(
                        ArtworkUtils.getFormattedString(
                            R.string.font_import_success_with_duplicate,
                            importedCount,
                            skippedDuplicateCount
                        )
                    )

                importedCount > 0 && skippedDuplicateCount == 0 ->
                    ArtworkUtils.showToast(
                        ArtworkUtils.getFormattedString(
                            R.string.font_import_success_and_failed,
                            importedCount,
                            failedCount
                        )
                    )

                importedCount > 0 ->
                    ArtworkUtils.showToast(
                        ArtworkUtils.getFormattedString(
                            R.string.font_import_done_with_all_states,
                            importedCount,
                            failedCount,
                            skippedDuplicateCount
                        )
                    )

                failedCount == 0 && skippedDuplicateCount > 0 ->
                    ArtworkUtils.showToast(ArtworkUtils.getStringById(R.string.font_import_skipped))

                failedCount > 0 && skippedDuplicateCount > 0 ->
                    ArtworkUtils.showToast(
                        ArtworkUtils.getFormattedString(
                            R.string.font_import_failed_duplicate,
                            failedCount,
                            skippedDuplicateCount
                        )
                    )

                else -> ArtworkUtils.showToast(ArtworkUtils.getStringById(R.string.font_import_failed))
            }
            // The list is reloaded only when a new file was written.
            if (importedCount > 0) {
                sheet.loadFontFiles()
            }
        }
    }
}

/** What became of one picked font file. */
private enum class FontCopyResult { Success, DuplicateSkip, Failed }
