/*
 * Turns one argument into an action chosen by kind, so one function object can serve three
 * callers. Kind 0 takes a parsed audio file's tags and builds the rows of an AudioInfoFragment.
 * Kind 1 reads one column from an SQLite table and returns it. Any other kind sets a settings
 * switch. Only kind 1 returns data; the others return Unit. The target and argument are cast with
 * no checks, so a target that does not fit the kind throws ClassCastException.
 */
package app.audio.query

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.SQLiteConnection
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import app.tags.AudioFileInfo
import accumulate.SwitchAnimationHelper
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds the receiver, given as target, and the kind that picks the branch; both are fixed when the
 * object is built.
 */
class MultiTaskFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as AudioInfoFragment
                // A null argument skips the whole block, so the fragment's list is left as it was.
                val audioFileInfo = p1 as AudioFileInfo?
                audioFileInfo?.let { info ->
                    val tags = info.tags()
                    // This is a var because the formatted path below replaces it; unformatted, the
                    // raw tag keys and values are shown as they are.
                    var formatedInfo = tags.map { AudioInfoEntity(it.key, it.value) }
                    Log.d("audioInfo", formatedInfo.toString())
                    // Each pair in tagPairs is a raw tag name and the name to show for it; the
                    // list order is also the display order.
                    val setting = fragment.tagPairs
                    if (fragment.formatted) {
                        val orderKeys = setting.map { it.first }
                        val nameMapping = setting.toMap()
                        val extras = ArrayList<AudioInfoEntity>()
                        // The file rows go in only when the fragment has a path, so with no path
                        // the list holds tags only.
                        fragment.audioFilePath?.let { path ->
                            val file = File(path)
                            fragment.requireContext()
                            extras.add(
                                AudioInfoEntity(
                                    ArtworkUtils.getStringById(R.string.file_path),
                                    path
                                )
                            )
                            extras.add(
                                AudioInfoEntity(
                                    ArtworkUtils.getStringById(R.string.file_name),
                                    file.name
                                )
                            )
                            // File.parent is null for a bare file name with no directory, so it
                            // falls back to an empty string.
                            val parent = file.parent ?: ""
                            extras.add(
                                AudioInfoEntity(
                                    ArtworkUtils.getStringById(R.string.file_container),
                                    parent
                                )
                            )
                            // Integer division rounds down, so 5,500,000 bytes gives 5371 KB and
                            // then 5 MB; anything under 1 MB shows as 0.
                            val size =
                                ArtworkUtils.getFormattedString(R.string.file_size, "${file.length()}", file.length() / 1024 / 1024)
                            extras.add(
                                AudioInfoEntity(
                                    ArtworkUtils.getStringById(R.string.file_size_mb),
                                    size
                                )
                            )
                            val modifyTime = ArtworkUtils.getStringById(R.string.modify_time)
                            // The format uses the device locale, so month and digit characters can
                            // differ by locale; a missing file's lastModified of 0 formats as the
                            // epoch.
                            val formattedTime = SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss",
                                Locale.getDefault()
                            ).format(Date(file.lastModified()))
                            extras.add(AudioInfoEntity(modifyTime, formattedTime))
                        }
                        // The filter keeps the source order and drops every tag the setting does
                        // not name, so the paired removals below only apply when both names are in
                        // the setting.
                        val filteredTags = formatedInfo.filter { tag -> tag.name in orderKeys }
                        var modifiedTags = filteredTags.toMutableList()
                        // Where both names of the same tag are present, keep only one of them
                        if (modifiedTags.any { it.name == "TIT2" } && modifiedTags.any { it.name == "TITLE" }) {
                            modifiedTags.removeIf { it.name == "TITLE" }
                        }
                        if (modifiedTags.any { it.name == "TCOM" } && modifiedTags.any { it.name == "COMPOSER" }) {
                            // The kept name is not always the same kind: TIT2 wins over TITLE
                            // here, but COMPOSER wins over TCOM.
                            modifiedTags.removeIf { it.name == "TCOM" }
                        }
                        if (modifiedTags.any { it.name == "TCON" } && modifiedTags.any { it.name == "GENRE" }) {
                            modifiedTags.removeIf { it.name == "TCON" }
                        }
                        if (modifiedTags.any { it.name == "TALB" } && modifiedTags.any { it.name == "ALBUM" }) {
                            modifiedTags.removeIf { it.name == "TALB" }
                        }
                        if (modifiedTags.any { it.name == "TPE1" } && modifiedTags.any { it.name == "ARTIST" }) {
                            modifiedTags.removeIf { it.name == "TPE1" }
                        }
                        if (modifiedTags.any { it.name == "TPE2" } && modifiedTags.any { it.name == "ALBUMARTIST" }) {
                            modifiedTags.removeIf { it.name == "TPE2" }
                        }
                        if (modifiedTags.any { it.name == "TRACK" } && modifiedTags.any { it.name == "TRACKNUMBER" }) {
                            modifiedTags.removeIf { it.name == "TRACK" }
                        }
                        // This check runs after TPE2 has already been dropped for ALBUMARTIST, so
                        // with all three present only ALBUMARTIST is left.
                        if (modifiedTags.any { it.name == "ALBUM_ARTIST" } && modifiedTags.any { it.name == "ALBUMARTIST" }) {
                            modifiedTags.removeIf { it.name == "ALBUM_ARTIST" }
                        }
                        if (modifiedTags.any { it.name == "DISC_TOTAL" } && modifiedTags.any { it.name == "DISCTOTAL" }) {
                            modifiedTags.removeIf { it.name == "DISC_TOTAL" }
                        }
                        if (modifiedTags.any { it.name == "TRACK_TOTAL" } && modifiedTags.any { it.name == "TRACKTOTAL" }) {
                            modifiedTags.removeIf { it.name == "TRACK_TOTAL" }
                        }
                        if (modifiedTags.any { it.name == "YEAR" } && modifiedTags.any { it.name == "DATE" }) {
                            modifiedTags.removeIf { it.name == "YEAR" }
                        }
                        if (modifiedTags.any { it.name == "COMMENT" } && modifiedTags.any { it.name == "DESCRIPTION" }) {
                            modifiedTags.removeIf { it.name == "COMMENT" }
                        }
                        if (modifiedTags.any { it.name == "USLT" } && modifiedTags.any { it.name == "LYRICS" }) {
                            modifiedTags.removeIf { it.name == "USLT" }
                        }
                        if (modifiedTags.any { it.name == "ENCODER" } && modifiedTags.any { it.name == "VENDOR" }) {
                            modifiedTags.removeIf { it.name == "ENCODER" }
                        }
                        if (modifiedTags.any { it.name == "DISC_NO" } && modifiedTags.any { it.name == "DISCNUMBER" }) {
                            modifiedTags.removeIf { it.name == "DISC_NO" }
                        }
                        // Here the frame name TLAN is kept and LANGUAGE is dropped.
                        if (modifiedTags.any { it.name == "LANGUAGE" } && modifiedTags.any { it.name == "TLAN" }) {
                            modifiedTags.removeIf { it.name == "LANGUAGE" }
                        }
                        // The comparator gets the setting's key order, so the rows follow tagPairs
                        // and not the order in the file.
                        val sortedTags = modifiedTags.sortedWith(TagOrderComparator(orderKeys))
                        val tagsWithOtherNames = sortedTags.map { tag ->
                            val otherName = nameMapping[tag.name] ?: ""
                            AudioInfoEntity(otherName, tag.value)
                        }
                        // The file rows always come before the tag rows.
                        formatedInfo = extras + tagsWithOtherNames
                    }
                    val formatedInfos = formatedInfo.map {
                        QuickItem(
                            ItemType.AUDIO_INFO_ITEM.dataType,
                            ItemType.AUDIO_INFO_ITEM.viewType,
                            data = it
                        )
                    }
                    // The list is handed over inside the fragment's lifecycle scope, so the update
                    // is dropped if the fragment is destroyed first; the ArrayList copy is what
                    // applyListCoroutine is given.
                    fragment.lifecycleScope.launch { fragment.applyListCoroutine(ArrayList(formatedInfos)) }
                }
            }

            1 -> {
                val path = target as String
                val playlist = mutableListOf<String>()
                // The smart cast lets p1 be used as a connection from here on; any other type
                // throws.
                p1 as SQLiteConnection
                // DISTINCT makes each organization value appear once; the single parameter is
                // matched against the album column.
                val statement = p1.prepare("""
    SELECT DISTINCT organization FROM Audio
    WHERE album = ?
    """)
                // The finally block closes the statement even when binding or stepping throws, so
                // the connection is not left holding an open statement.
                try {
                    statement.bindText(1, path)
                    while (statement.step()) {
                        // Column 0 is the only column selected.
                        playlist.add(statement.getText(0))
                    }
                } finally {
                    statement.close()
                }
                // Returns the list of names, which is empty when no row matches.
                return playlist
            }
            else -> {
                val fragment = target as SettingsFragment
                // The nullable Boolean goes to the helper as it is; when binding24 or its switch
                // is null, nothing happens.
                val checked = p1 as Boolean?
                fragment.binding24?.switchView?.let { switchView ->
                    SwitchAnimationHelper.setSwitchChecked(checked, switchView)
                }
            }
        }
        // Kinds 0 and else end here; kind 1 has already returned its list.
        return Unit
    }
}
