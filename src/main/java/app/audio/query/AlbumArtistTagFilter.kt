/*
 * Wraps several unrelated lookups behind one function object, and the kind passed at construction
 * picks which one runs. Kind 0 takes a tag entry and reports whether its name is the "TPE2" frame
 * identifier. Kind 1 takes a SQLite connection and returns every Audio row whose title is shared
 * with another row, mapped to AudioEntity objects. Any other kind reads a flag from the settings
 * store. The argument is cast to the type its kind expects, so a mismatched argument throws
 * ClassCastException rather than returning null, and callers must cast the Any? result to Boolean,
 * List<AudioEntity> or the setting's type themselves.
 */
package app.audio.query

import androidx.room.util.getColumnIndexOrThrow
import app.audio.query2.AudioEntity
import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

/**
 * kind is a val fixed for the life of the instance, so one object always performs the same one of
 * the three lookups.
 */
class AlbumArtistTagFilter(val kind: Int) : (Any?) -> Any? {
    /**
     * Dispatches on kind with no validation: every value other than 0 and 1, including negatives,
     * falls through to the settings branch.
     */
    override fun invoke(legacyTags: Any?): Any? = when (kind) {
        // The comparison is exact and case-sensitive, so "tpe2" or "TPE2 " with a trailing space
        // yields false.
        0 -> (legacyTags as AudioInfoEntity).name == "TPE2"
        // Audio rows whose non-empty title occurs more than once
        1 -> (legacyTags as androidx.sqlite.SQLiteConnection).let { c ->
            val sql = """
        SELECT *
        FROM Audio
        WHERE title IN (
            SELECT title
            FROM Audio
            WHERE title != ''
            GROUP BY title
            HAVING COUNT(*) > 1
        )
        ORDER BY title ASC
        """

            // The inner query keeps only titles counted more than once and skips empty ones; NULL
            // titles drop out as well, because NULL != '' is not true in SQL. For titles "A", "A",
            // "B" and "", only "A" survives, so both "A" rows come back, and ordering by title
            // keeps the duplicates next to each other. use closes the prepared statement once the
            // list is built, and also if reading throws.
            c.prepare(sql).use { st ->
                val idColumn = getColumnIndexOrThrow(st, "id")
                // Because the query uses SELECT *, column positions follow the table layout, so
                // each index, starting with id above, is resolved by name once before the loop; a
                // column missing from the result makes the lookup throw before any row is read.
                val titleColumn = getColumnIndexOrThrow(st, "title")
                val albumColumn = getColumnIndexOrThrow(st, "album")
                val artistColumn = getColumnIndexOrThrow(st, "artist")
                val albumArtistColumn = getColumnIndexOrThrow(st, "album_artist")
                val albumIdColumn = getColumnIndexOrThrow(st, "album_id")
                val dateColumn = getColumnIndexOrThrow(st, "date")
                val genreColumn = getColumnIndexOrThrow(st, "genre")
                val trackColumn = getColumnIndexOrThrow(st, "track")
                val trackTotalColumn = getColumnIndexOrThrow(st, "track_total")
                val discNumberColumn = getColumnIndexOrThrow(st, "disc_number")
                val discTotalColumn = getColumnIndexOrThrow(st, "disc_total")
                val lyricistColumn = getColumnIndexOrThrow(st, "lyricist")
                val composerColumn = getColumnIndexOrThrow(st, "composer")
                val copyrightColumn = getColumnIndexOrThrow(st, "copyright")
                val commentColumn = getColumnIndexOrThrow(st, "comment")
                val encoderColumn = getColumnIndexOrThrow(st, "encoder")
                val replayGainAlbumGainColumn = getColumnIndexOrThrow(st, "replay_gain_album_gain")
                val replayGainAlbumPeakColumn = getColumnIndexOrThrow(st, "replay_gain_album_peak")
                val replayGainTrackGainColumn = getColumnIndexOrThrow(st, "replay_gain_track_gain")
                val replayGainTrackPeakColumn = getColumnIndexOrThrow(st, "replay_gain_track_peak")
                val companyNumberColumn = getColumnIndexOrThrow(st, "company_number")
                val productNumberColumn = getColumnIndexOrThrow(st, "product_number")
                val isrcColumn = getColumnIndexOrThrow(st, "isrc")
                val serialNumberColumn = getColumnIndexOrThrow(st, "serial_number")
                val purchaseNumberColumn = getColumnIndexOrThrow(st, "purchase_number")
                val organizationColumn = getColumnIndexOrThrow(st, "organization")
                val ratingColumn = getColumnIndexOrThrow(st, "rating")
                val dataColumn = getColumnIndexOrThrow(st, "data")
                val durationColumn = getColumnIndexOrThrow(st, "duration")
                val dateAddedColumn = getColumnIndexOrThrow(st, "date_added")
                val dateModifyColumn = getColumnIndexOrThrow(st, "date_modify")
                val sizeColumn = getColumnIndexOrThrow(st, "size")
                val formatColumn = getColumnIndexOrThrow(st, "format")
                val sampleRateColumn = getColumnIndexOrThrow(st, "sample_rate")
                val bitDepthColumn = getColumnIndexOrThrow(st, "bit_depth")
                val channelCountColumn = getColumnIndexOrThrow(st, "channel_count")
                val bitRateColumn = getColumnIndexOrThrow(st, "bit_rate")
                val containerMimeTypeColumn = getColumnIndexOrThrow(st, "container_mime_type")
                val sampleMimeTypeColumn = getColumnIndexOrThrow(st, "sample_mime_type")
                val cueStartTimeColumn = getColumnIndexOrThrow(st, "cue_start_time")
                val cueEndTimeColumn = getColumnIndexOrThrow(st, "cue_end_time")
                val audioTypeColumn = getColumnIndexOrThrow(st, "audio_type")
                val sourceTypeColumn = getColumnIndexOrThrow(st, "source_type")
                val webDavConfigColumn = getColumnIndexOrThrow(st, "web_dav_config")
                // buildList yields a read-only list; when no title repeats, step() returns false
                // at once and the result is an empty list, not null.
                buildList {
                    // Each step() advances to the next row and returns false after the last one,
                    // so every matching row becomes exactly one AudioEntity, in query order.
                    while (st.step()) {
                        // Integer columns are read as 64-bit Long and narrowed with toInt() for
                        // fields such as track, rating and sampleRate, which keeps only the low 32
                        // bits if a stored value exceeds Int range; duration, size, the timestamps
                        // and the cue times stay Long.
                        add(
                            AudioEntity(
                                id = st.getLong(idColumn),
                                title = st.getText(titleColumn),
                                album = st.getText(albumColumn),
                                artist = st.getText(artistColumn),
                                albumArtist = st.getText(albumArtistColumn),
                                albumId = st.getText(albumIdColumn),
                                date = st.getText(dateColumn),
                                genre = st.getText(genreColumn),
                                track = st.getLong(trackColumn).toInt(),
                                trackTotal = st.getLong(trackTotalColumn).toInt(),
                                discNumber = st.getLong(discNumberColumn).toInt(),
                                discTotal = st.getLong(discTotalColumn).toInt(),
                                lyricist = st.getText(lyricistColumn),
                                composer = st.getText(composerColumn),
                                copyright = st.getText(copyrightColumn),
                                comment = st.getText(commentColumn),
                                encoder = st.getText(encoderColumn),
                                replayGainAlbumGain = st.getText(replayGainAlbumGainColumn),
                                replayGainAlbumPeak = st.getText(replayGainAlbumPeakColumn),
                                replayGainTrackGain = st.getText(replayGainTrackGainColumn),
                                replayGainTrackPeak = st.getText(replayGainTrackPeakColumn),
                                companyNumber = st.getText(companyNumberColumn),
                                productNumber = st.getText(productNumberColumn),
                                isrc = st.getText(isrcColumn),
                                serialNumber = st.getText(serialNumberColumn),
                                purchaseNumber = st.getText(purchaseNumberColumn),
                                organization = st.getText(organizationColumn),
                                rating = st.getLong(ratingColumn).toInt(),
                                data = st.getText(dataColumn),
                                duration = st.getLong(durationColumn),
                                dateAdded = st.getLong(dateAddedColumn),
                                dateModify = st.getLong(dateModifyColumn),
                                size = st.getLong(sizeColumn),
                                format = st.getText(formatColumn),
                                sampleRate = st.getLong(sampleRateColumn).toInt(),
                                bitDepth = st.getLong(bitDepthColumn).toInt(),
                                channelCount = st.getLong(channelCountColumn).toInt(),
                                bitRate = st.getLong(bitRateColumn).toInt(),
                                containerMimeType = st.getText(containerMimeTypeColumn),
                                sampleMimeType = st.getText(sampleMimeTypeColumn),
                                cueStartTime = st.getLong(cueStartTimeColumn),
                                cueEndTime = st.getLong(cueEndTimeColumn),
                                audioType = st.getText(audioTypeColumn),
                                sourceType = st.getLong(sourceTypeColumn).toInt(),
                                webDavConfig = st.getText(webDavConfigColumn),
                            )
                        )
                    }
                }
            }

        }

        else -> (legacyTags as GlobalSettingsStore).darkEmotionTextColorful
    }
}
