/*
 * Base fragment for a player screen that binds the current track, polls the playback position and
 * watches audio output devices, leaving all display work to subclasses through abstract hooks.
 * Media callbacks arrive through onMediaItemChanged and onFormatChanged. The second routes to
 * bindTrack, which for local files rereads tags on the IO dispatcher before handing off to
 * SongTitleSetter and LoadPageAction. A main-looper Handler loops a progress message while
 * playback runs, started and stopped by onIsPlayingChanged. onResume compares a file's
 * modification time with the item's stored date_modified extra, and the companion holds helpers
 * for lyric files, text decoding and palette-derived colours.
 */
package app.player.ui2

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.core.graphics.ColorUtils
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import androidx.palette.graphics.Palette
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import app.metadata.AudioFileMetadata
import app.image.PaletteColorSet
import app.player.getDataPath
import app.player.getTitle
import playback.PlaybackPositionSyncer
import app.tags.TagFetcher
import app.text.CharsetDetector
import animation2.withAlpha
import animation2.withLightness
import animation2.withMutedSaturation
import app.tags.EditableTitle
import java.io.File
import java.io.IOException
import kotlin.collections.ArrayList
import kotlin.math.abs
import kotlin.ranges.coerceIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.text.ColorBucket
import app.text.ColorBucketComparator
import app.text.ShapeSpec
import app.text.WeightedColor

abstract class AbsAudioPlaybackFragment : MediaBoundFragment(), Handler.Callback {

    /**
     * While true, handleMessage skips onProgressChanged so a position being dragged is not
     * overwritten by polled values; the poll itself keeps running.
     */
    var seeking = false
    /**
     * Main-looper handler that dispatches to this fragment's handleMessage and carries only the
     * progress loop message.
     */
    private val handler = Handler(Looper.getMainLooper(), this)
    private val progressMessage = 1
    /**
     * Last item accepted by onMediaItemChanged, used to drop repeat notifications with the same
     * mediaId and read again by onResume.
     */
    private var mediaItem: MediaItem? = null
    /**
     * Compared by equality in the non-local branch of bindTrack, and rebound by onResume when the
     * underlying file changes.
     */
    var currentTrack: EditableTitle? = null
    var coverDrawable: Drawable? = null
    val blackColorHex = "#000000"
    val whiteColorHex = "#ffffff"

    abstract fun bindTrackInfo(media: EditableTitle, mediaItem: MediaItem)

    /**
     * fileInfoChanged true forces a rebind even when the same track is already bound.
     */
    fun bindTrack(m: EditableTitle, item: MediaItem, fileInfoChanged: Boolean) {
        val filePath = item.getDataPath()
        if (!filePath.startsWith("/storage")) {
            if (currentTrack == m && !fileInfoChanged) {
                return
            }
            bindTrackInfo(m, item)
            currentTrack = m
            return
        }
        Log.d("AbsAudioPlaybackFragment", m.title + "   " + item.getTitle())

        // Local files: refresh the title info from the file's own tags first
        lifecycleScope.launch(Dispatchers.IO) {
            // Artwork is included in the read; a null result leaves m untouched, but the hand-off
            // below still runs.
            val audioMetadata = TagFetcher.readTags(File(filePath), includeArt = true)
            val media = m
            if (audioMetadata != null) {
                // Blank title or artist tags keep the existing values, while album and lyrics are
                // replaced unconditionally.
                val metaTitle = audioMetadata.title
                if (metaTitle.isNotBlank()) {
                    media.title = metaTitle
                }
                val metaArtist = audioMetadata.artist
                if (metaArtist.isNotBlank()) {
                    // The artist string is passed through the artist-splitting settings before it
                    // is stored.
                    media.artist = AppSettings.parseArtistSplitSettings()
                            .getFormatArtist(metaArtist)
                }
                media.album = audioMetadata.album
                // The lyrics tag (a blank one keeps what the decoder found).
                media.lyrics = audioMetadata.lyrics

                // Only for .wav files is decodeInfo taken from a second tag read; a null read
                // clears it.
                if (filePath.endsWith(".wav")) {
                    val rawAudioMetadata = TagFetcher.readTags(File(filePath), includeArt = true)
                    media.decodeInfo = rawAudioMetadata?.decodeInfo
                }
            }
            // LoadPageAction is launched from lifecycleScope without a dispatcher, so it runs on
            // the main thread (Dispatchers.Main.immediate) rather than IO, and it is cancelled
            // with the lifecycle.
            val titleSetter = SongTitleSetter(this@AbsAudioPlaybackFragment, media, item, fileInfoChanged)
            lifecycleScope.launch { LoadPageAction(this@AbsAudioPlaybackFragment, filePath, titleSetter).invoke() }
        }
    }

    /**
     * Does nothing when no binder or service is attached.
     */
    fun seekToPosition(position: Long) {
        Log.d("AbsAudioPlaybackFragment", "seekTo: $position")
        this.binder?.service?.seekTo(position)
    }

    abstract fun onProgressChanged(current: Long, total: Long)

    /**
     * An item is ignored when its mediaId equals the stored item's, unless its extras carry
     * isPersistMediaItem true; null always passes and clears the stored item. Example: with id "a"
     * stored, an incoming "a" without the flag returns early, while with the flag it is stored and
     * forwarded.
     */
    final override fun onMediaItemChanged(mediaItem: MediaItem?) {
        if (mediaItem != null) {
            val extras = mediaItem.mediaMetadata.extras
            val extra = if (extras != null) {
                extras.getBoolean("isPersistMediaItem")
            } else {
                null
            }
            // extra is null when there are no extras, which is treated the same as false here.
            if (extra != true) {
                val currentItem = this.mediaItem
                val mediaId = currentItem?.mediaId
                val mediaId2 = mediaItem.mediaId
                if (mediaId == mediaId2) {
                    return
                }
            }
        }
        this.mediaItem = mediaItem
        onMediaItemChanged2(mediaItem)
    }

    /**
     * Subclass hook called after the stored item is updated; the default does nothing.
     */
    open fun onMediaItemChanged2(mediaItem: MediaItem?) {}

    /**
     * Always passes fileInfoChanged false, so for non-local paths a format change is dropped when
     * the same track is already bound.
     */
    final override fun onFormatChanged(format: AudioFileMetadata, mediaItem: MediaItem) {
        bindTrack(format, mediaItem, false)
    }

    final override fun onTimelineChanged(timeline: Timeline) {}

    // Polls the playback position every 16 ms while playing
    final override fun handleMessage(msg: Message): Boolean {
        // Reads position and duration through the service's controller and forwards them only when
        // both are non-negative, current does not exceed total and no seek is in progress.
        // Example: current 5000 with total 4000 is dropped.
        if (msg.what == progressMessage) {
            this.binder?.service?.run {
                val progressData = this.withController(PlaybackPositionSyncer(this))
                if (progressData != null) {
                    val (current, total) = progressData
                    if (current >= 0L && total >= 0L && current <= total && !seeking) {
                        this@AbsAudioPlaybackFragment.onProgressChanged(current, total)
                    }
                }
            }
            // Reschedules itself whether or not data was read, so the loop stops only when
            // onIsPlayingChanged or onDestroy removes the message.
            handler.sendEmptyMessageDelayed(progressMessage, 16L)
        }
        // Every message is reported as handled.
        return true
    }

    override fun onVolumeChanged(volume: Float) {}

    /**
     * Logs, then forwards to performDecodeInfoChanged, which subclasses override.
     */
    final override fun onDecodeInfo(decodeInfo: String) {
        Log.d("AbsAudioPlaybackFragment", "onDecodeInfoChanged: $decodeInfo")
        performDecodeInfoChanged(decodeInfo)
    }

    open fun performDecodeInfoChanged(decodeInfo: String) {
        Log.d("AbsAudioPlaybackFragment", "performDecodeInfoChanged: $decodeInfo")
    }

    /**
     * Additions trigger a fresh scan through refreshAudioDevice; removals only notify the subclass
     * via onAudioDeviceRemoved, without rescanning.
     */
    private val audioDeviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(deviceInfoList: Array<AudioDeviceInfo?>?) {
            refreshAudioDevice()
        }

        override fun onAudioDevicesRemoved(deviceInfoList: Array<AudioDeviceInfo?>?) {
            this@AbsAudioPlaybackFragment.onAudioDeviceRemoved()
        }
    }

    /**
     * Passes the type and name of the first output device with a nonblank product name other than
     * Build.MODEL whose type is 3, 4, 7, 8 or 22, or null if none qualifies; with no attached
     * context showAudioDevice is not called at all.
     */
    fun refreshAudioDevice() {
        this.context?.run {
            val audioManager = this.getSystemService("audio") as AudioManager
            val devices = audioManager.getDevices(2)
            val pair = if (devices != null) {
                devices.filter {
                    // Entries whose name equals Build.MODEL, the phone's own model name, are
                    // dropped.
                    !it.productName.isNullOrBlank() && it.productName != Build.MODEL
                }.firstNotNullOfOrNull {
                    when (it.type) {
                        // All three branches build the same pair; any other type yields null, so
                        // firstNotNullOfOrNull moves on to the next device.
                        3, 4 -> Pair(it.type, it.productName?.toString())
                        7, 8 -> Pair(it.type, it.productName?.toString())
                        22 -> Pair(it.type, it.productName?.toString())
                        else -> null
                    }
                }
            } else {
                null
            }
            this@AbsAudioPlaybackFragment.showAudioDevice(pair)
        }
    }

    abstract fun showAudioDevice(deviceName: Pair<Int, String?>?)

    abstract fun onAudioDeviceRemoved()

    abstract fun setCoverBitmaps(coverBitmap: Bitmap, domainRgb: Bitmap)

    abstract fun shouldShowCover(): Boolean

    abstract fun isPlayerReady(): Boolean

    /**
     * Scans once at creation so the current output is shown, then registers for changes delivered
     * on the main looper.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshAudioDevice()
        val audioManager = this.requireContext().getSystemService("audio") as AudioManager
        audioManager.registerAudioDeviceCallback(audioDeviceCallback,
                Handler(Looper.getMainLooper()))
    }

    /**
     * Clears pending progress messages so polling stops, and unregisters the callback registered
     * in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        val audioManager = this.requireContext().getSystemService("audio") as AudioManager
        audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            // Removing first keeps a single polling loop alive when isPlaying true arrives twice.
            handler.removeMessages(progressMessage)
            handler.sendEmptyMessage(progressMessage)
        } else {
            handler.removeMessages(progressMessage)
        }
    }

    // Rebinds the track when its file changed since it was loaded
    override fun onResume() {
        super.onResume()
        // Returns early when no item has been accepted yet.
        val item = this.mediaItem ?: return
        val dataPath = item.getDataPath()
        val defaultOptions = ArtworkUtils.DEFAULT_OPTIONS
        if (dataPath.startsWith("/storage/")) {
            val file = File(dataPath)
            val lastModified = if (file.exists()) {
                file.lastModified()
            } else {
                -1L
            }
            // Converted to seconds to match the stored date_modified. Example: 5000 ms gives 5,
            // and a missing file gives -1 / 1000 = 0 under integer division, which fails the
            // positive check so nothing is rebound.
            val dateModified = lastModified / 1000
            // Without extras this is -1 and the putLong below is skipped, so every later resume
            // sees a change again and rebinds again.
            val extra = item.mediaMetadata.extras?.getLong("date_modified") ?: -1L
            if (dateModified > 0L) {
                if (dateModified != extra) {
                    val extras = item.mediaMetadata.extras
                    // Storing the new value means the next resume rebinds only if the file is
                    // edited again.
                    extras?.putLong("date_modified", dateModified)
                    val currentTrack = this.currentTrack
                    if (currentTrack != null) {
                        // fileInfoChanged true makes bindTrack reload even though this track is
                        // already bound.
                        bindTrack(currentTrack, item, true)
                        return
                    }
                    return
                }
                return
            }
            return
        }
        if (dataPath.startsWith("content://")) {
            val documentFile = DocumentFile.fromSingleUri(MyApplication.getInstance(),
                    Uri.parse(dataPath))!!
            val exists = documentFile.exists()
            val lastModified = if (exists) {
                DocumentFile.fromSingleUri(MyApplication.getInstance(),
                        Uri.parse(dataPath))!!.lastModified()
            } else {
                -1L
            }
            val dateModified = lastModified / 1000
            val extra = item.mediaMetadata.extras?.getLong("date_modified") ?: -1L
            if (dateModified > 0L) {
                if (dateModified != extra) {
                    val extras = item.mediaMetadata.extras
                    extras?.putLong("date_modified", dateModified)
                    val currentTrack = this.currentTrack
                    if (currentTrack != null) {
                        bindTrack(currentTrack, item, true)
                        return
                    }
                    return
                }
                return
            }
        }
    }

    companion object {
        /**
         * Decodes the file with CharsetDetector.detectAndDecode, returning null when the file is
         * missing or when reading or decoding throws.
         */
        @JvmStatic
        fun readTextFile(type: AbsAudioPlaybackFragment, file: File): String? {
            val candidates = CharsetDetector.candidateCharsets
            return try {
                if (file.exists()) {
                    val bytes = file.readBytes()
                    CharsetDetector.detectAndDecode(bytes)
                } else {
                    throw IOException("文件不存在: ${file.path}")
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Looks next to the song for a file with the same base name and returns the first hit in
         * list order, or null if the song or its parent is missing. Example: /music/a.flac checks
         * a.ttml, a.TTML, a.lrc, a.LRC, then a.txt in /music.
         */
        @JvmStatic
        fun findLyricFile(type: AbsAudioPlaybackFragment, songPath: String): File? {
            val songFile = File(songPath)
            if (!songFile.exists()) {
                return null
            }
            val parentDir = songFile.parentFile ?: return null
            val baseName = songFile.nameWithoutExtension
            val extensions = listOf("ttml", "TTML", "lrc", "LRC", "txt")
            for (extension in extensions) {
                val targetFile = File(parentDir, "$baseName.$extension")
                if (targetFile.exists()) {
                    return targetFile
                }
            }
            return null
        }

        @JvmStatic
        fun getBackgroundColor(paletteColorSet: PaletteColorSet, light: Boolean, usePaletteColor: Boolean): Int {
            // In light mode with usePaletteColor, the first present swatch among domain, vibrant
            // and muted is desaturated and set to lightness 0.95; otherwise the result is -1,
            // opaque white as an ARGB int.
            if (light) {
                if (usePaletteColor) {
                    val primary: Palette.Swatch? = paletteColorSet.domainSwatch
                    if (primary != null) {
                        return withLightness(0.95f, withMutedSaturation(primary.rgb.withAlpha(255)))
                    }
                    val secondary: Palette.Swatch? = paletteColorSet.vibrantSwatch
                    if (secondary != null) {
                        return withLightness(0.95f, withMutedSaturation(secondary.rgb.withAlpha(255)))
                    }
                    val tertiary: Palette.Swatch? = paletteColorSet.mutedSwatch
                    if (tertiary != null) {
                        return withLightness(0.95f, withMutedSaturation(tertiary.rgb.withAlpha(255)))
                    }
                }
                return -1
            }
            // Dark mode ignores usePaletteColor and tries domain, muted, then vibrant at lightness
            // 0.2 without desaturation, falling back to -16777216, which is 0xFF000000, opaque
            // black.
            val primary: Palette.Swatch? = paletteColorSet.domainSwatch
            if (primary != null) {
                return withLightness(0.2f, primary.rgb.withAlpha(255))
            }
            val tertiary: Palette.Swatch? = paletteColorSet.mutedSwatch
            if (tertiary != null) {
                return withLightness(0.2f, tertiary.rgb.withAlpha(255))
            }
            val secondary: Palette.Swatch? = paletteColorSet.vibrantSwatch
            if (secondary != null) {
                return withLightness(0.2f, secondary.rgb.withAlpha(255))
            }
            return -16777216
        }

        /**
         * Returns a primary colour plus up to four weighted shape colours taken from the bitmap,
         * pulled darker or lighter depending on darkColors.
         */
        @JvmStatic
        fun getThemeColors(darkColors: Boolean, smallBitmap: Bitmap): Pair<Int, Array<ShapeSpec>> {
            var bitmap = smallBitmap
            // getPixels cannot read HARDWARE bitmaps, so a software ARGB_8888 copy is read and
            // recycled afterwards; the caller's bitmap is never recycled.
            if (smallBitmap.config == Bitmap.Config.HARDWARE) {
                bitmap = smallBitmap.copy(Bitmap.Config.ARGB_8888, false)
            }
            val width = bitmap.width
            val height = bitmap.height
            val pixelCount = width * height
            val pixels = IntArray(pixelCount)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            val buckets = ArrayList<ColorBucket>()
            var opaqueCount = 0
            for (index in 0 until pixelCount) {
                val pixel = pixels[index]
                // Fully transparent pixels are left out of both the clustering and opaqueCount.
                if (Color.alpha(pixel) != 0) {
                    opaqueCount++
                    val red = Color.red(pixel)
                    val green = Color.green(pixel)
                    val blue = Color.blue(pixel)
                    // Joins the first bucket within 40 on every channel, else starts a new one
                    val bucket = buckets.firstOrNull {
                        // Because the first match wins, results depend on scan order, and a pixel
                        // may join an earlier bucket even when a later one is closer.
                        abs(red - it.red) <= 40 && abs(green - it.green) <= 40 && abs(blue - it.blue) <= 40
                    }
                    if (bucket != null) {
                        bucket.add(red, green, blue)
                    } else {
                        val newBucket = ColorBucket(red, green, blue)
                        newBucket.add(red, green, blue)
                        buckets.add(newBucket)
                    }
                }
            }
            if (bitmap != smallBitmap) {
                bitmap.recycle()
            }
            val colors: List<WeightedColor> = if (opaqueCount == 0) {
                emptyList()
            } else {
                // Buckets are ordered by ColorBucketComparator and the first four kept; each
                // colour is its channel sums divided by its count and is weighted by its share of
                // opaque pixels. Example: 30 of 100 opaque pixels gives weight 0.3.
                buckets.sortedWith(ColorBucketComparator()).take(4).map { bucket ->
                    val count = bucket.count
                    // A count of 0 falls back to the bucket's own red, green and blue instead of
                    // dividing by zero.
                    val rgb = if (count == 0) {
                        Color.rgb(bucket.red, bucket.green, bucket.blue)
                    } else {
                        val divisor = count.toLong()
                        Color.rgb((bucket.redSum / divisor).toInt(), (bucket.greenSum / divisor).toInt(),
                                (bucket.blueSum / divisor).toInt())
                    }
                    WeightedColor(rgb, bucket.count.toFloat() / opaqueCount)
                }
            }
            // The top colour seeds the primary; with no colours it starts as opaque black for dark
            // or opaque white for light.
            var themeColor = if (darkColors) {
                colors.firstOrNull()?.color ?: -16777216
            } else {
                colors.firstOrNull()?.color ?: -1
            }
            Log.d("ColorUtils", "getThemeColors: $colors")

            // Share of near-white and near-black pixels
            val bitmapWidth = smallBitmap.width
            // This pass indexes the same pixel array with the original width, which equals the
            // copy's width; alpha is not checked, so every pixel counts toward the total and is
            // classed by its colour channels alone.
            val bitmapHeight = smallBitmap.height
            var whiteCount = 0L
            var totalCount = 0L
            var blackCount = 0L
            for (y in 0 until bitmapHeight) {
                for (x in 0 until bitmapWidth) {
                    val pixel = pixels[y * bitmapWidth + x]
                    val red = Color.red(pixel)
                    val green = Color.green(pixel)
                    val blue = Color.blue(pixel)
                    // Within 10 of 255 on every channel counts as white, and at most 10 on every
                    // channel counts as black.
                    if (abs(red - 255) <= 10 && abs(green - 255) <= 10 && abs(blue - 255) <= 10) {
                        whiteCount += 1L
                    } else if (red <= 10 && green <= 10 && blue <= 10) {
                        blackCount += 1L
                    }
                    totalCount += 1L
                }
            }
            val total = totalCount.toFloat()
            val ratio = Pair(whiteCount / total, blackCount / total)
            // Mostly white-and-black art returns a fixed grey for the mode and no shapes. Example:
            // 40 white and 20 black of 64 pixels gives 0.625 + 0.3125 = 0.9375, above 0.9. An
            // empty bitmap gives 0 / 0 = NaN, fails the test and ends at the final return.
            if (ratio.first + ratio.second > 0.9) {
                return Pair(if (darkColors) -12303292 else -3355444, arrayOf())
            }
            if (colors.isNotEmpty()) {
                if (darkColors) {
                    val hsl = FloatArray(3)
                    ColorUtils.colorToHSL(themeColor, hsl)
                    // Dark mode caps the primary at HSL lightness 0.45 and each shape at 0.4,
                    // keeping hue and saturation. Example: lightness 0.6 becomes 0.45 for the
                    // primary and 0.4 for a shape.
                    val maxLightness = 0.45f.coerceIn(0.0f, 1.0f)
                    if (hsl[2] > maxLightness) {
                        hsl[2] = maxLightness
                        themeColor = ColorUtils.HSLToColor(hsl)
                    }
                    val primaryColor = themeColor.withAlpha(255)
                    val themeColors = colors.map { weighted ->
                        var color = weighted.color
                        val colorHsl = FloatArray(3)
                        ColorUtils.colorToHSL(color, colorHsl)
                        val maxColorLightness = 0.4f.coerceIn(0.0f, 1.0f)
                        if (colorHsl[2] > maxColorLightness) {
                            colorHsl[2] = maxColorLightness
                            color = ColorUtils.HSLToColor(colorHsl)
                        }
                        ShapeSpec(color, weighted.weight)
                    }.toTypedArray()
                    return Pair(primaryColor, themeColors)
                }
                // Light mode instead raises the primary to at least lightness 0.9 and each shape
                // to at least 0.75.
                val hsl = FloatArray(3)
                ColorUtils.colorToHSL(themeColor, hsl)
                val minLightness = 0.9f.coerceIn(0.0f, 1.0f)
                if (hsl[2] < minLightness) {
                    hsl[2] = minLightness
                    themeColor = ColorUtils.HSLToColor(hsl)
                }
                val primaryColor = themeColor.withAlpha(255)
                val themeColors = colors.map { weighted ->
                    var color = weighted.color
                    val colorHsl = FloatArray(3)
                    ColorUtils.colorToHSL(color, colorHsl)
                    val minColorLightness = 0.75f.coerceIn(0.0f, 1.0f)
                    if (colorHsl[2] < minColorLightness) {
                        colorHsl[2] = minColorLightness
                        color = ColorUtils.HSLToColor(colorHsl)
                    }
                    ShapeSpec(color, weighted.weight)
                }.toTypedArray()
                return Pair(primaryColor, themeColors)
            }
            // Reached only when no opaque pixel was found and the image was not mostly white and
            // black.
            return Pair(if (darkColors) -16777216 else -1, arrayOf())
        }
    }

}
