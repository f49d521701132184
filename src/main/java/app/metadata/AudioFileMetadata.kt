/*
 * Builds an EditableTitle from a media3 Format. Stream properties such as bitrate, sample rate,
 * channel count and bit depth come from the format's fields. Each metadata entry is then scanned
 * in list order and mapped by its frame type to title, artist, album, year, replay gain, lyrics or
 * cover picture. ID3 text frames, binary lyric frames, Vorbis comments and picture frames are
 * read, and other entries are ignored. A later matching entry overwrites an earlier one. The
 * title, artist, lyrics and picture setters drop blank or null input, but some branches write the
 * backing fields directly and so can store blank text.
 */
package app.metadata

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.extractor.metadata.flac.PictureFrame
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.BinaryFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.extractor.metadata.vorbis.VorbisComment
import app.tags.EditableTitle
import app.text.CharsetDetector

class AudioFileMetadata(format: Format) : EditableTitle {

    // Backing fields, written directly while parsing and guarded by the setters otherwise
    private var _title: String = ""

    private var _artist: String = ""

    private var _lyrics: String = ""

    /**
     * Blank values are dropped, so an earlier non-blank title stays; the VorbisComment branch
     * writes _title directly and skips this guard.
     */
    override var title: String
        get() = _title
        set(value) {
            if (value.isNotBlank()) {
                _title = value
            }
        }

    override var artist: String
        get() = _artist
        set(value) {
            if (value.isNotBlank()) {
                _artist = value
            }
        }

    /**
     * Unlike title and artist, album accepts blank values.
     */
    override var album: String = ""

    override var decodeInfo: String? = null

    override var year: String = ""
        private set

    /**
     * -1 means the format reported no value; sampleRate and channelCount use the same convention.
     */
    override var bitrate: Int = -1
        private set

    override var sampleRate: Int = -1
        private set

    override var channelCount: Int = -1
        private set

    override var bitDepth: Int = -1
        private set

    override var containerMimeType: String = ""
        private set

    override var sampleMimeType: String = ""
        private set

    override var lyrics: String
        get() = _lyrics
        set(value) {
            if (value.isNotBlank()) {
                _lyrics = value
            }
        }

    override var replayGainTrack: String = ""
        private set

    /**
     * A null assignment is ignored, so once set, the picture can only be replaced, not cleared.
     */
    override var pictureData: ByteArray? = null
        set(value) {
            if (value != null) {
                field = value
            }
        }

    /**
     * Treats two titles as the same release when album, artist and year match, are non-blank here,
     * and the cover arrays have equal length (or are both null); title and lyrics are not
     * compared. A blank album, artist or year makes it return false, even against itself.
     */
    override fun equals(other: EditableTitle?): Boolean {
        return other != null
                && album.isNotBlank()
                && artist.isNotBlank()
                && year.isNotBlank()
                && other.album == album
                && other.artist == artist
                && other.year == year
                && other.pictureData?.size == pictureData?.size
    }

    /**
     * Resets every field before reading the format; the empty assignments to title, artist and
     * lyrics pass through the blank-ignoring setters and so leave them at their initial empty
     * values.
     */
    init {
        bitrate = -1
        sampleRate = -1
        channelCount = -1
        bitDepth = -1
        containerMimeType = ""
        sampleMimeType = ""
        lyrics = ""
        title = ""
        artist = ""
        year = ""
        album = ""
        replayGainTrack = ""

        // Format.NO_VALUE becomes -1, so a stream with an unknown bitrate reports -1.
        bitrate = if (format.bitrate != Format.NO_VALUE) format.bitrate else -1
        sampleRate = if (format.sampleRate != Format.NO_VALUE) format.sampleRate else -1
        channelCount = if (format.channelCount != Format.NO_VALUE) format.channelCount else -1
        // Maps the PCM encoding to bits per sample: for example, ENCODING_PCM_FLOAT gives 32 and
        // ENCODING_PCM_16BIT_BIG_ENDIAN gives 16.
        bitDepth = when (format.pcmEncoding) {
            C.ENCODING_PCM_32BIT, C.ENCODING_PCM_FLOAT -> 32
            C.ENCODING_PCM_24BIT -> 24
            C.ENCODING_PCM_16BIT, C.ENCODING_PCM_16BIT_BIG_ENDIAN -> 16
            C.ENCODING_PCM_8BIT -> 8
            // Any other encoding is reported as 16-bit
            else -> 16
        }
        containerMimeType = format.containerMimeType.orEmpty()
        sampleMimeType = format.sampleMimeType.orEmpty()

        // A missing metadata list gives size 0, so the loop below never runs.
        val size = format.metadata?.length() ?: 0

        // Get metadata
        repeat(size) {
            when (val metadata = format.metadata?.get(it)) {
                // MP3
                is TextInformationFrame -> {
                    // Short and full ID3 ids are both accepted, so TT2 and TIT2 both set the
                    // title; only each frame's first value is used.
                    when (metadata.id) {
                        "TDRC", "TORY", "TYER" -> {
                            metadata.values.firstOrNull()?.let { value ->
                                if (value.isNotBlank()) {
                                    year = value
                                }
                            }
                        }

                        "TT2", "TIT2" -> {
                            metadata.values.firstOrNull()?.let { value ->
                                if (value.isNotBlank()) {
                                    title = value
                                }
                            }
                        }

                        "TP1", "TPE1" -> {
                            metadata.values.firstOrNull()?.let { value ->
                                if (value.isNotBlank()) {
                                    artist = value
                                }
                            }
                        }

                        "TAL", "TALB" -> {
                            metadata.values.firstOrNull()?.let { value ->
                                if (value.isNotBlank()) {
                                    album = value
                                }
                            }
                        }

                        "TXXX" -> {
                            // Only a TXXX frame whose description is REPLAYGAIN_TRACK_GAIN is
                            // read; other user text frames are ignored.
                            when (metadata.description) {
                                "REPLAYGAIN_TRACK_GAIN" -> {
                                    metadata.values.firstOrNull()?.let { value ->
                                        if (value.isNotBlank()) {
                                            replayGainTrack = value
                                        }
                                    }
                                }
                            }
                        }

                        // Lyrics
                        "USLT" -> {
                            metadata.values.firstOrNull()?.let { value ->
                                if (value.isNotBlank()) {
                                    lyrics = value
                                }
                            }
                        }

                        else -> {}
                    }
                }

                // Lyrics
                is BinaryFrame -> {
                    when (metadata.id) {
                        "USLT" -> {
                            // Raw lyric bytes are decoded by CharsetDetector and written straight
                            // to the backing field, so even a blank result replaces lyrics read
                            // earlier.
                            _lyrics = CharsetDetector.detectAndDecode(metadata.data)
                        }

                        else -> {}
                    }
                }

                // Flac, ogg
                is VorbisComment -> {
                    // Keys must match exactly in upper case, and values are stored without blank
                    // checks.
                    when (metadata.key) {
                        "ARTIST" -> _artist = metadata.value

                        "TITLE" -> _title = metadata.value

                        "REPLAYGAIN_TRACK_GAIN" -> replayGainTrack = metadata.value

                        "ALBUM" -> album = metadata.value

                        "DATE" -> year = metadata.value

                        // Lyrics
                        "LYRICS" -> _lyrics = metadata.value

                        else -> {}
                    }
                }

                // Flac picture
                is PictureFrame -> {
                    // FLAC pictures and ID3 APIC frames both fill pictureData, so the one that
                    // comes later in the list is kept.
                    pictureData = metadata.pictureData
                    metadata.width to metadata.height
                }

                // Cover art
                is ApicFrame -> pictureData = metadata.pictureData
            }
        }
    }
}
