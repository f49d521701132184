/*
 * Lets the user open one audio item in an external tag editor, choosing among up to three editors
 * by a bit mask. run builds the list of candidates, keeps those whose bit is set in flags, and
 * then does nothing, opens the single match directly, or shows a bottom sheet menu. Clicks on that
 * menu go through MenuActionDispatcher to the chosen entry's open function. Each open function
 * builds a content URI from mediaId and starts an activity from the given activity. A null
 * activity means nothing is launched, and a failed launch shows a toast.
 */
package app.tageditor

import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.provider.MediaStore
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import logging.Logger
import app.ui.MenuBottomSheetFragment
import app.usecase.UseCase
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getStringById
import ink.trantor.coneplayer.showToastById

class DurationDialog(
    private val mediaId: Long,
    private val activity: FragmentActivity?,
    private val flags: Int
) : UseCase() {
    /**
     * Pairs an editor's bit in the flags mask with its menu item id, its title string and the
     * function that launches it; flag and menuId differ for the third entry, so the menu id is not
     * the bit.
     */
    data class TagEditorApp(
        val flag: Int,
        val menuId: Int,
        @param:StringRes val titleRes: Int,
        val open: () -> Unit
    )

    override fun run() {
        Logger.d("OpenTagEditorUseCase run: $flags")
        val apps = listOf(
            TagEditorApp(
                flag = 1,
                menuId = 1,
                titleRes = R.string.action_open_miuiEditor,
                open = ::openMusicTagEditor
            ),
            TagEditorApp(
                flag = 2,
                menuId = 2,
                titleRes = R.string.action_open_lyricoEditor,
                open = ::openLyrico
            ),
            TagEditorApp(
                flag = 4,
                menuId = 3,
                titleRes = R.string.action_open_lyricBoxEditor,
                open = ::openLunaBeat
            ),
        )

        // Keep only the editors whose flag bit is set in flags
        val selectedApps = apps.filter { (flags and it.flag) == it.flag }

        when {
            // A flags value with none of bits 1, 2 or 4 set, such as 0 or 8, lands here and
            // nothing is opened.
            selectedApps.isEmpty() -> {
                Logger.d("OpenTagEditorUseCase run: no tag editor selected")
            }

            // With flags = 2 only the second entry matches, so its editor opens at once with no
            // menu shown.
            selectedApps.size == 1 -> {
                selectedApps.first().open()
            }

            else -> {
                // With flags = 5, bits 1 and 4 match, giving a sheet with menu ids 1 and 3; this
                // map lets a clicked item's id find its entry again.
                val openersById = selectedApps.associateBy { it.menuId }
                MenuBottomSheetFragment().apply {
                    items = selectedApps.map {
                        MenuBottomSheetFragment.MenuItem(
                            it.menuId,
                            getStringById(it.titleRes)
                        )
                    }
                    onItemClick = MenuActionDispatcher(openersById)
                }.let { activity?.let { it1 -> it.show(it1.supportFragmentManager, "MenuBottomSheet") } } ?: run {
                        // Reached only when activity is null, because the inner let then yields
                        // null instead of the result of show.
                        Logger.e("OpenTagEditorUseCase run error: activity is null")
                }
            }
        }
    }

    private fun openMusicTagEditor() {
        val audioUri =
            ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId)
        // Names one activity in another package explicitly, so only that app can receive the audio
        // URI.
        val miuiIntent = Intent(Intent.ACTION_VIEW).apply {
            data = audioUri
            component = ComponentName(
                "com.xjcheng.musictageditor",
                "com.xjcheng.musictageditor.SongDetailActivity"
            )
        }
        activity?.let {

            // startActivity throws when no installed activity can take the intent, and any
            // exception here is reported as the editor not being installed.
            try {
                it.startActivity(miuiIntent)

            } catch (_: Exception) {
                showToastById(R.string.action_open_miuiEditor_not_installed)
            }
        }
    }

    private fun openLyrico() {
        val audioUri =
            ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId)
        // Uses a custom action with the default category and an audio type and names no package,
        // so any activity that declares this action can handle it.
        val lyricoIntent = Intent("com.lonx.lyrico.action.EDIT_TAG").apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            setDataAndType(audioUri, "audio/*")
        }
        activity?.let {
            try {
                it.startActivity(lyricoIntent)

            } catch (_: Exception) {
                showToastById(R.string.action_open_lyricoEditor_not_installed)

            }
        }
    }

    private fun openLunaBeat() {
        val audioUri =
            ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId)
        // Sets an explicit class as well as the edit action, so only that one activity can be
        // started.
        val lyricBoxIntent = Intent(Intent.ACTION_EDIT).apply {
            setClassName(
                "com.example.LyricBox",
                "com.example.LyricBox.SongMetadataEditActivity"
            )
            addCategory(Intent.CATEGORY_DEFAULT)
            setDataAndType(audioUri, "audio/*")
        }
        activity?.let {
            try {
                it.startActivity(lyricBoxIntent)
            } catch (_: Exception) {
                showToastById(R.string.action_open_lyricBoxEditor_not_installed)

            }
        }
    }
}
