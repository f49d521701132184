/*
 * Parses cue sheet text into CueSheet, CueFile, CueTrack and CueIndex values, and flattens a sheet
 * into per-track MusicInfo rows. parseCueSheet decodes the whole stream and walks its trimmed
 * non-empty lines. A current FileBuilder and TrackBuilder collect data until the next FILE or
 * TRACK line, or the end of input, turns them into immutable values. Lines before the first TRACK
 * set disc-level fields, and later PERFORMER and TITLE lines go to the current track. toMusicInfos
 * then takes each track's INDEX 01 time as its start and the next track's INDEX 01 as its end.
 */
package media.cue

import app.text.CharsetDetector
import java.io.IOException
import java.io.InputStream

object CueSheetParser {

    @JvmStatic
    fun toMusicInfos(cueSheet: CueSheet, totalSeconds: Double): ArrayList<MusicInfo> = ArrayList<MusicInfo>().apply {
        cueSheet.files.forEach { file ->
                file.tracks.forEachIndexed { index, track ->
                    val startTime = track.indices.firstOrNull { it.number == 1 }?.timeInSeconds ?: 0.0
                    val endTime = if (index < file.tracks.size - 1) {
                        val nextIndex = file.tracks[index + 1].indices.firstOrNull { it.number == 1 }
                        // If the next track lacks INDEX 01, the span ends where it starts and has
                        // zero length.
                        nextIndex?.timeInSeconds ?: startTime
                    } else totalSeconds
                    add(MusicInfo(
                            genre = cueSheet.rems["GENRE"] ?: cueSheet.genre,
                            album = cueSheet.title,
                            albumArtist = cueSheet.performer,
                            date = cueSheet.date,
                            trackTitle = track.title,
                            trackArtist = track.performer ?: cueSheet.performer,
                            songwriter = track.songwriter,
                            trackNumber = track.number,
                            fileName = file.name,
                            trackStartTime = (startTime * 1000).toLong(),
                            trackEndTime = (endTime * 1000).toLong()
                        ))
                }
            }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun parseCueSheet(stream: InputStream?): CueSheet? {
        // A null stream yields null, while read errors propagate as IOException.
        if (stream == null) return null
        // Trimming after the newline split also drops the carriage return of CRLF lines.
        val lines = CharsetDetector.detectAndDecode(stream.readBytes()).split("\n").map { it.trim() }.filter { it.isNotEmpty() }

        var genre: String? = null
        var date: String? = null
        var catalog: String? = null
        var performer: String? = null
        var title: String? = null
        val files = mutableListOf<CueFile>()
        var currentFile: FileBuilder? = null
        var currentTrack: TrackBuilder? = null
        val rems = mutableMapOf<String, String>()

        for (line in lines) {
            // Matching is by prefix, so each line goes to the first keyword it starts with.
            // Unknown keywords are ignored.
            when {
                line.startsWith("REM ") -> {
                    val remLine = line.substring(4)
                    // The split is made only at the first space, so REM COMMENT "Live" gives key
                    // COMMENT and value Live. A REM without a value is dropped, and a repeated key
                    // keeps its last value.
                    val parts = remLine.split(" ", limit = 2)
                    if (parts.size == 2) {
                        val key = parts[0].uppercase()
                        rems[key] = unquote(parts[1])
                        if (key == "GENRE") {
                            genre = unquote(parts[1])
                        } else if (key == "DATE") {
                            date = unquote(parts[1])
                        }
                    }
                }
                line.startsWith("CATALOG") -> {
                    catalog = unquote(line.removePrefix("CATALOG").trim())
                }
                line.startsWith("PERFORMER") -> {
                    val p = unquote(line.removePrefix("PERFORMER").trim())
                    // Before the first TRACK this sets the disc performer; after it, the track
                    // performer.
                    if (currentTrack != null) currentTrack!!.performer = p
                    else performer = p
                }
                line.startsWith("TITLE") -> {
                    val t = unquote(line.removePrefix("TITLE").trim())
                    if (currentTrack != null) currentTrack!!.title = t
                    else title = t
                }
                line.startsWith("FILE") -> {
                    // Only a quoted name matches. An unquoted FILE line is skipped, and the
                    // previous file stays current.
                    val regex = Regex("FILE\\s+\"(.+?)\"\\s+(\\S+)")
                    val match = regex.find(line)
                    match?.let {
                        val (name, type) = it.destructured
                        if (currentFile != null) {
                            // The pending track is closed into the old file only if it has INDEX
                            // 01. Otherwise it stays current and lands in the new file at the next
                            // TRACK line or at the end.
                            if (currentTrack != null && currentTrack!!.indices.any { it.number == 1 }) {
                                currentFile!!.tracks.add(CueTrack(currentTrack!!.number, currentTrack!!.type, currentTrack!!.title, currentTrack!!.performer, currentTrack!!.songwriter, currentTrack!!.isrc, currentTrack!!.indices))
                                currentTrack = null
                            }
                            files.add(CueFile(currentFile!!.name, currentFile!!.type, currentFile!!.tracks))
                        }
                        currentFile = FileBuilder(name, type)
                    }
                }
                line.startsWith("TRACK") -> {
                    val parts = line.split(" ")
                    // A missing or non-numeric number becomes 0, and a missing type becomes AUDIO.
                    // Because the line is split on single spaces, a doubled space shifts these
                    // fields.
                    val number = parts.getOrNull(1)?.toIntOrNull() ?: 0
                    val type = parts.getOrNull(2)?.uppercase() ?: "AUDIO"
                    // A track opened before any FILE line is dropped here when it is replaced.
                    if (currentTrack != null && currentFile != null) {
                        currentFile!!.tracks.add(CueTrack(currentTrack!!.number, currentTrack!!.type, currentTrack!!.title, currentTrack!!.performer, currentTrack!!.songwriter, currentTrack!!.isrc, currentTrack!!.indices))
                    }
                    currentTrack = TrackBuilder(number, type)
                }
                line.startsWith("ISRC") -> {
                    // ISRC and SONGWRITER outside a track are ignored.
                    currentTrack?.isrc = unquote(line.removePrefix("ISRC").trim())
                }
                line.startsWith("SONGWRITER") -> {
                    currentTrack?.songwriter = unquote(line.removePrefix("SONGWRITER").trim())
                }
                line.startsWith("INDEX") -> {
                    val parts = line.split(" ")
                    if (parts.size >= 3) {
                        val indexNum = parts[1].toIntOrNull() ?: 0
                        val timeStr = parts[2]
                        if (currentTrack != null) {
                            // mm:ss:ff, with 75 frames per second
                            val seconds = timeStr.split(":").mapNotNull { it.toIntOrNull() }.let { p -> if (p.size == 3) p[0] * 60 + p[1] + p[2] / 75.0 else 0.0 }
                            // Example: 03:05:37 gives 3*60 + 5 + 37/75, about 185.49 s. A time
                            // without three numeric parts becomes 0.0.
                            currentTrack!!.indices.add(CueIndex(indexNum, timeStr, seconds))
                        }
                    }
                }
            }
        }

        // Closes the last track and file; here the final track is kept even without INDEX 01.
        if (currentTrack != null && currentFile != null) {
            currentFile!!.tracks.add(CueTrack(currentTrack!!.number, currentTrack!!.type, currentTrack!!.title, currentTrack!!.performer, currentTrack!!.songwriter, currentTrack!!.isrc, currentTrack!!.indices))
        }
        if (currentFile != null) {
            files.add(CueFile(currentFile!!.name, currentFile!!.type, currentFile!!.tracks))
        }

        return CueSheet(genre, date, catalog, performer, title, files, rems)
    }

    @JvmStatic
    fun unquote(str: String): String = str.trim().removeSurrounding("\"")

    /**
     * The tracks and indices lists are handed to CueFile and CueTrack directly, not copied.
     */
    class FileBuilder(val name: String, val type: String) {
        val tracks = mutableListOf<CueTrack>()
    }

    class TrackBuilder(val number: Int, val type: String) {
        var title: String? = null
        var performer: String? = null
        var songwriter: String? = null
        var isrc: String? = null
        val indices = mutableListOf<CueIndex>()
    }
}
