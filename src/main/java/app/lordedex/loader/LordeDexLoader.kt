/*
 * Fills the browse sheet with one directory level. On the IO dispatcher it lists the visible
 * subfolders and queries the audio files directly inside the directory, and sorts each with the
 * sheet's collator through the two comparators. Back on the caller's context it stores the audio
 * as entities in audioFiles, submits folder and audio rows to the adapter, and switches between
 * the empty and data views.
 */
package app.lordedex.loader

import animation2.hide
import animation2.show
import app.audio2.AudioMediaSearcher
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import ink.trantor.android.media.audio.AudioMediaEntity2
import ink.trantor.coneplayer.ui.personal.settings.lordedex.MediaLibraryBrowseAudioFileItem
import ink.trantor.coneplayer.ui.personal.settings.lordedex.MediaLibraryBrowseFolderItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AudioMediaLibraryBrowseBottomSheet.loadLordeDex(directory: File) {
    // Visible subdirectories; any failure while listing yields an empty list
    val directories = withContext(Dispatchers.IO) {
        runCatching {
            directory
                .canonicalFile
                .listFiles()
                ?.filter { it.isDirectory && !it.name.startsWith(".") }
                ?.sortedWith(FileNameComparator(this@loadLordeDex))
                .orEmpty()
        }.getOrDefault(emptyList())
    }
    // The query is not recursive, so audio in subfolders shows only after browsing into that
    // folder; titles are ordered by the sheet's collator.
    val audios = withContext(Dispatchers.IO) {
        AudioMediaSearcher
            .queryAudiosInDirectory2(requireContext(), directory, recursive = false)
            .sortedWith(AudioFileComparator(this@loadLordeDex))
    }
    // Kept in the same title order as the audio rows, so a position among the audio rows matches
    // an index into audioFiles.
    audioFiles = audios.map { it.toMediaEntity() }
    // Folders come first, then audio files; for example, 2 folders and 3 files give rows 0–1 as
    // folders and rows 2–4 as files.
    val items = buildList<QuickItem> {
        directories.forEach {
            add(
                QuickItem(
                    ItemType.MEDIA_LIBRARY_BROWSE_FOLDER.dataType,
                    ItemType.MEDIA_LIBRARY_BROWSE_FOLDER.viewType,
                    MediaLibraryBrowseFolderItem(
                        folderName = it.name,
                        absolutePath = it.absolutePath
                    )
                )
            )
        }
        audios.forEach {
            add(
                QuickItem(
                    ItemType.MEDIA_LIBRARY_BROWSE_AUDIO_FILE.dataType,
                    ItemType.MEDIA_LIBRARY_BROWSE_AUDIO_FILE.viewType,
                    MediaLibraryBrowseAudioFileItem(it)
                )
            )
        }
    }
    adapter.submitList(items)
    // The empty animation plays only while the list is empty and is paused otherwise, so it does
    // not keep running behind the data.
    if (items.isEmpty()) {
        show(binding.groupEmpty)
        binding.emptyAnimation.playAnimation()
        hide(binding.groupData)
    } else {
        hide(binding.groupEmpty)
        binding.emptyAnimation.pauseAnimation()
        show(binding.groupData)
    }
}

/** Folders by name, in the sheet's collation. */
class FileNameComparator(private val sheet: AudioMediaLibraryBrowseBottomSheet) : Comparator<File> {
    override fun compare(a: File, b: File) = sheet.collator.compare(a.name, b.name)
}

/** Audio files by title, in the sheet's collation. */
class AudioFileComparator(private val sheet: AudioMediaLibraryBrowseBottomSheet) : Comparator<AudioMediaEntity2> {
    override fun compare(a: AudioMediaEntity2, b: AudioMediaEntity2) = sheet.collator.compare(a.title, b.title)
}
