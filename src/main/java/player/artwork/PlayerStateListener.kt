/*
 * Updates PlayerActivity's views from player events. A change to play-when-ready swaps the art
 * image's icon. A track change takes the first selected audio format and walks its metadata
 * frames. It then sets a quality icon from the MIME types, bitrate, sample rate and bit depth.
 */
package player.artwork

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.extractor.metadata.flac.PictureFrame
import androidx.media3.extractor.metadata.id3.BinaryFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.extractor.metadata.vorbis.VorbisComment
import androidx.media3.session.R
import app.audio2.AudioQualityIcons
import app.text.CharsetDetector
import ink.trantor.coneplayer.ui.player.PlayerActivity

internal class PlayerStateListener(private val activity: PlayerActivity) : Player.Listener {

    /**
     * True shows the pause icon and false shows the play icon, so the image offers the action
     * opposite to the current state.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (playWhenReady) {
            activity.binding.artImage.setImageResource(R.drawable.media3_icon_pause)
        } else {
            activity.binding.artImage.setImageResource(R.drawable.media3_icon_play)
        }
    }

    @OptIn(UnstableApi::class)
    override fun onTracksChanged(tracks: Tracks) {
        // Extract audio format
        var audioFormat: Format? = null
        // Keeps the first selected track of the first selected audio group; the outer break stops
        // at that group, and a change with no selected audio track sets no icon.
        for (group in tracks.groups) {
            if (group.type == C.TRACK_TYPE_AUDIO && group.isSelected) {
                for (i in 0 until group.length) {
                    if (group.isTrackSelected(i)) {
                        audioFormat = group.getTrackFormat(i)
                        break
                    }
                }
            }
            if (audioFormat != null) break
        }
        audioFormat?.let { format ->
            val bitrate = if (format.bitrate != -1) format.bitrate else -1
            val samplingFrequency = if (format.sampleRate != -1) format.sampleRate else -1
            // Bit depth from the PCM encoding: unset, 16-bit and any unlisted encoding count as
            // 16, float counts as 32, and ENCODING_PCM_24BIT gives 24.
            val bps = when (format.pcmEncoding) {
                Format.NO_VALUE, C.ENCODING_PCM_16BIT_BIG_ENDIAN, C.ENCODING_PCM_16BIT -> 16
                C.ENCODING_PCM_8BIT -> 8
                C.ENCODING_PCM_24BIT -> 24
                C.ENCODING_PCM_32BIT, C.ENCODING_PCM_FLOAT -> 32
                else -> 16
            }
            // Missing MIME types become empty strings, not null, for the classifier.
            val containerMime = format.containerMimeType ?: ""
            val audioMime = format.sampleMimeType ?: ""
            var metaLabel: String? = null
            var metaAlbum: String? = null
            var metaArtist: String? = null
            var metaYear: String? = null
            var metaLyrics: String? = null
            var metaRgTrackGain: String? = null
            var metaRgAlbumGain: String? = null
            var metaArtSize: Pair<Int, Int>? = null

            val metadata = format.metadata
            // Absent metadata gives a length of 0, so the loop does not run.
            val metaLength = metadata?.length() ?: 0
            for (i in 0 until metaLength) {
                val entry = metadata?.get(i)
                when (entry) {
                    is TextInformationFrame -> {
                        // Both the long (TIT2) and short (TT2) ID3 frame ids are matched, only a
                        // non-blank first value is kept, and a later frame of the same kind
                        // overwrites an earlier one.
                        when (entry.id) {
                            "TIT2", "TT2" -> {
                                entry.values.firstOrNull()?.let { if (it.isNotBlank()) metaLabel = it }
                            }
                            "TALB", "TAL" -> {
                                entry.values.firstOrNull()?.let { if (it.isNotBlank()) metaAlbum = it }
                            }
                            "TXXX" -> {
                                if (entry.description == "REPLAYGAIN_TRACK_GAIN") {
                                    entry.values.firstOrNull()?.let { if (it.isNotBlank()) metaRgTrackGain = it }
                                }
                            }
                            "TYER", "TDRC" -> {
                                entry.values.firstOrNull()?.let { if (it.isNotBlank()) metaYear = it }
                            }
                            "TPE1", "TP1" -> {
                                entry.values.firstOrNull()?.let { if (it.isNotBlank()) metaArtist = it }
                            }
                            "TORY" -> {
                                // TORY writes the same year as TYER/TDRC, so whichever of these
                                // frames comes last wins.
                                entry.values.firstOrNull()?.let { if (it.isNotBlank()) metaYear = it }
                            }
                            "USLT" -> {
                                entry.values.firstOrNull()?.let { if (it.isNotBlank()) metaLyrics = it }
                            }
                        }
                    }
                    is BinaryFrame -> {
                        if (entry.id == "USLT") {
                            // Binary lyrics frames are decoded with a detected charset and replace
                            // earlier lyrics with no blank check.
                            metaLyrics = CharsetDetector.detectAndDecode(entry.data)
                        }
                    }
                    is VorbisComment -> {
                        // Keys are matched case-sensitively; TITLE, ALBUM, ARTIST and DATE skip
                        // blank values, while lyrics and gain values are taken as they are.
                        when (entry.key) {
                            "TITLE" -> if (entry.value.isNotBlank()) metaLabel = entry.value
                            "ALBUM" -> if (entry.value.isNotBlank()) metaAlbum = entry.value
                            "ARTIST" -> if (entry.value.isNotBlank()) metaArtist = entry.value
                            "DATE" -> if (entry.value.isNotBlank()) metaYear = entry.value
                            "LYRICS" -> metaLyrics = entry.value
                            "REPLAYGAIN_TRACK_GAIN" -> metaRgTrackGain = entry.value
                            "REPLAYGAIN_ALBUM_GAIN" -> metaRgAlbumGain = entry.value
                            // Peak values are not used.
                            "REPLAYGAIN_TRACK_PEAK", "REPLAYGAIN_ALBUM_PEAK" -> {}
                        }
                    }
                    is PictureFrame -> {
                        // Only the size of the last picture entry is kept, not its image data.
                        metaArtSize = Pair(entry.width, entry.height)
                    }
                }
            }

            // The returned label goes straight to setQualityIcon, which shows it on the activity's
            // right icon view.
            val qualityLabel = AudioQualityIcons.classifyQuality(
                containerMime, bitrate, samplingFrequency, audioMime, bps
            )
            AudioQualityIcons.setQualityIcon(qualityLabel, activity.binding.rightIcon)
        }
    }
}
