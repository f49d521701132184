/*
 * Per-track row from toMusicInfos; the start and end times are milliseconds within fileName.
 */
package media.cue

data class MusicInfo(
    val genre: String?,
    val album: String?,
    val albumArtist: String?,
    val date: String?,
    val trackTitle: String?,
    val trackArtist: String?,
    val songwriter: String?,
    val trackNumber: Int,
    val fileName: String?,
    val trackStartTime: Long, // in milliseconds
    val trackEndTime: Long    // in milliseconds
)
