package app.lordedex.loader

import animation2.hide
import animation2.show
import app.audio2.AudioMediaSearcher
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import ink.trantor.coneplayer.ui.personal.settings.lordedex.MediaLibraryBrowseAudioFileItem
import ink.trantor.coneplayer.ui.personal.settings.lordedex.MediaLibraryBrowseFolderItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AudioMediaLibraryBrowseBottomSheet.loadLordeDex(directory: File) {
    // Visible subdirectories; any failure while listing yields an empty list
    val directories = withContext(Dispatchers.IO) {
        runCatching {
            // The canonical form resolves symlinks and relative parts before listing, and
            // dot-prefixed folders are left out.
            directory
                .canonicalFile
                .listFiles()
                ?.filter { it.isDirectory && !it.name.startsWith(".") }
                ?.sortedWith(FileNameComparator(this@loadLordeDex))
                .orEmpty()
        }.getOrDefault(emptyList())
    }
    // Unlike the directory listing, failures in this query are not caught and propagate to the
    // caller.
    val audios = withContext(Dispatchers.IO) {
        AudioMediaSearcher
            .queryAudiosInDirectory2(requireContext(), directory, showHiddenAudio = false)
            .sortedWith(AudioFileComparator(this@loadLordeDex))
    }
    // audioFiles holds only audio entries, so an audio row's adapter position is its index plus
    // directories.size.
    audioFiles = audios.map { it.audioMediaEntity }
    // Folders always come before audio files in the submitted list.
    val items = buildList<QuickItem> {
        directories.forEach {
            add(
                QuickItem(
                    ItemType.MEDIA_LIBRARY_BROWSE_FOLDER.viewType,
                    ItemType.MEDIA_LIBRARY_BROWSE_FOLDER.layoutId,
                    MediaLibraryBrowseFolderItem(
                        name = it.name,
                        directoryPath = it.absolutePath
                    )
                )
            )
        }
        audios.forEach {
            add(
                QuickItem(
                    ItemType.MEDIA_LIBRARY_BROWSE_AUDIO_FILE.viewType,
                    ItemType.MEDIA_LIBRARY_BROWSE_AUDIO_FILE.layoutId,
                    MediaLibraryBrowseAudioFileItem(it)
                )
            )
        }
    }
    adapter.submitList(items, null)
    // Empty means no folders and no audio; the animation runs only while the empty group is shown.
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
