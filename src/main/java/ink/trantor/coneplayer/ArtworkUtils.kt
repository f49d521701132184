/*
 * Loads album art for audio paths through the app's thumbnail cache, Glide and Coil, builds Media3
 * MediaItems from AudioMediaEntity, and wraps resource, string and toast calls. The main path is
 * setAlbumArt, which picks a loader by path prefix. loadThumbnail and loadFileThumbnail read
 * embedded artwork with TagFetcher and decode it, and loadFileThumbnail first checks the Coil
 * memory cache under the key that decodeArtwork stores with. Many helpers use the shared
 * appContext rather than a Context argument. The ArtworkUtils object re-exposes the top-level
 * functions as static members for Java callers.
 */
package ink.trantor.coneplayer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaItem.ClippingConfiguration
import androidx.media3.common.MediaMetadata
import androidx.palette.graphics.Palette

import coil3.asDrawable
import coil3.imageLoader
import coil3.memory.MemoryCache
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.size.Dimension
import coil3.size.Size
import coil3.target.ImageViewTarget
import coil3.toBitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MyApplication.GlobalPrefs.appContext

import app.report.SkipConfig
import app.tags.TagFetcher
import thumbnail.ThumbnailCache
import transform.ArtCornersTransformation
import app.image.UriUtils
import app.startup2.PaletteDrawableListener
import app.image.decodeSampledBitmap

import java.io.File

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Asks Glide for RGB_565, 2 bytes a pixel instead of 4, with no alpha channel. PREFER makes it a
 * preference, so Glide may still decode some images as ARGB_8888.
 */
val DEFAULT_OPTIONS: RequestOptions = RequestOptions()
    .format(DecodeFormat.PREFER_RGB_565)

/**
 * Two cache levels: a direct ThumbnailCache lookup, then getOrCreate with a lambda that decodes
 * the tag artwork at the requested size. Tags are read only when the first lookup misses.
 */
suspend fun loadThumbnail(documentFile: DocumentFile, size: Int): Bitmap? {
    val modifiedTime = documentFile.lastModified()
    // The key joins uri, modification time and size with no separator, so an edited file or a
    // different size produces a new key and a fresh decode.
    val cacheKey = "${documentFile.uri}$modifiedTime$size"

    val cached = ThumbnailCache.getBitmap(appContext, cacheKey)
    if (cached != null) return cached

    // artwork is null when the file has no tags or no picture, and it is passed to
    // decodeSampledBitmap as is.
    val artwork = TagFetcher.readTags(appContext, documentFile.uri)?.artwork
    return ThumbnailCache.getOrCreate(appContext, cacheKey) { decodeSampledBitmap(size, artwork) }
}

/**
 * Unlike loadThumbnail, nothing goes to ThumbnailCache. Caching relies on Coil, because
 * decodeArtwork stores the result under the same cacheKey.
 */
suspend fun loadFileThumbnail(file: File, size: Int, allowHardware: Boolean): Bitmap? {
    val cacheKey = "$file${file.lastModified()}$size"

    // Reads Coil's memory cache directly, so a hit skips both the tag read and the decode.
    val bitmap = appContext.imageLoader.memoryCache?.get(MemoryCache.Key(cacheKey))?.image?.toBitmap()
    if (bitmap !== null) return bitmap

    val artwork = TagFetcher.readTags(file, true)?.artwork
    // A file with no embedded artwork returns null without asking Coil.
    if (artwork !== null) return decodeArtwork(artwork, appContext, cacheKey, size, allowHardware)

    return null
}

/**
 * Glide rounds the corners of this bitmap. Palette then runs asynchronously on the result, and
 * PaletteDrawableListener receives the bitmap, context and callback to deliver the final Drawable.
 */
fun Bitmap.loadPaletteFromBitmap(context: Context, radius: Int, callback: (Drawable?) -> Unit) {
    val drawableTarget = object : CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {}

        // On failure the callback gets null, but only when Glide supplies a BitmapDrawable error
        // drawable that holds a bitmap. Otherwise it is not called.
        override fun onLoadFailed(errorDrawable: Drawable?) {
            if (errorDrawable is BitmapDrawable) {
                val bitmap: Bitmap? = errorDrawable.bitmap
                if (bitmap != null) callback(null)
            }
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            Palette.from(resource).generate(PaletteDrawableListener(resource, context, callback))
        }
    }

    val artCornersTransform = ArtCornersTransformation(3 or 1, radius = radius)

    Glide.with(context).asBitmap().load(this).apply(RequestOptions.bitmapTransform(artCornersTransform))
        .placeholder(R.drawable.default_album_art)
        .into(drawableTarget)
}

fun getDimensionFloat(resId: Int) = appContext.resources.getDimension(resId)

fun getDimensionInt(resId: Int) = appContext.resources.getDimension(resId).toInt()

/**
 * The receiver string is the Glide model, such as a url or path. Success hands the callback a
 * BitmapDrawable built on context resources.
 */
fun String.loadImageAsync(context: Context, callback: (Drawable?) -> Unit) {
    val drawableTarget = object : CustomTarget<Bitmap?>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
            val drawable = BitmapDrawable(context.resources, resource)
            callback(drawable)
        }

        // Clearing the target reports null, so the callback can receive both a drawable and a
        // later null for one request.
        override fun onLoadCleared(placeholder: Drawable?) {
            callback(null)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            if (errorDrawable is BitmapDrawable) {
                val bitmap: Bitmap? = errorDrawable.bitmap
                if (bitmap != null) callback(errorDrawable)
            }
        }
    }

    // Both listener methods return false, so Glide still delivers the result or the error to
    // drawableTarget after logging. DiskCacheStrategy.ALL caches both source and transformed data.
    Glide.with(context).asBitmap().apply(DEFAULT_OPTIONS).placeholder(R.drawable.default_album_art).diskCacheStrategy(DiskCacheStrategy.ALL)
        .load(this)
        .listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean,
            ): Boolean {
                // 加载失败监听
                e?.printStackTrace()
                return false // 让Glide继续后续的处理
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                // 资源加载成功监听
                // 返回false表示你没有处理资源，继续后续的流程
                return false
            }
        })
        .into(drawableTarget)
}

fun getMainController() = appContext.mainController

fun getStringById(resId: Int): String {
    val string = appContext.getString(resId)
    return string
}

fun getFormattedString(resId: Int, vararg formatArgs: Any): String {
    val formattedString = appContext.getString(resId, *formatArgs)
    return formattedString
}

/**
 * 安全执行 suspend 方法
 */
suspend fun runSafely(block: suspend () -> Unit) {
    // Catches every Exception except coroutine cancellation, which is rethrown so the caller
    // stops as well.
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // 记录或忽略
        Log.e("safeRun", "safeRun: ${e.message}", e)
    }
}


/**
 * Two view tags hold the state: the play_pause_button_anim id keeps the latest requested path, and
 * the like_button id keeps the running Job. Each call cancels the previous job, shows the default
 * art, and decodes off the main thread.
 */
fun ImageView.setAlbumArt(audioPath: String?, scope: CoroutineScope) {
    val prePath = getTag(R.id.play_pause_button_anim) as? String
    Log.d("setAlbumArtByFile", "prePath: $prePath, newPath: $audioPath")

    // Rebinding the same non-empty path returns early, so an image already loading or shown is
    // left untouched.
    if (!audioPath.isNullOrEmpty() && prePath == audioPath) {
        Log.d("setAlbumArtByFile", "Path unchanged, skip loading for: $audioPath")
        return
    }

    // The old job is cancelled before the null check, so clearing the path also stops a pending
    // load.
    val prePathJob = getTag(R.id.like_button) as? Job
    if (prePathJob != null) {
        Log.d("setAlbumArtByFile", "cancel old job: $prePathJob, prePath: $prePath")
        prePathJob.cancel()
    }

    // An empty or null path clears the path tag. The stale job was already cancelled, so the
    // default art stays.
    if (audioPath == null || audioPath.isEmpty()) {
        setImageResource(R.drawable.default_album_art)
        setTag(R.id.play_pause_button_anim, null)
        Log.e("setAlbumArtByFile", "audioPath is null, cancel loading")
        return
    }

    setImageResource(R.drawable.default_album_art)
    // 1. 记录最新 path，防止 IO 回调后错配

    setTag(R.id.play_pause_button_anim, audioPath)

    // The job runs on the caller's scope, so cancelling that scope stops loading too. Only
    // decoding moves to Dispatchers.IO.
    val job = scope.launch {
        val bitmap = withContext(Dispatchers.IO) {
            try {
                // 2. 获取目标宽高（兜底宽高）
                var targetSize = maxOf(width, height)
                // An unlaid-out view reports width and height as 0. Layout params, or 300 when
                // those are not positive such as MATCH_PARENT at -1, are used instead.
                if (targetSize <= 0) {
                    // 如果 view 尚未布局，尝试使用 layoutParams 中的 width，或者默认 300
                    targetSize = layoutParams?.width?.takeIf { it > 0 } ?: 300
                }
                // 3. 耗时解码操作放在 IO
                return@withContext when {
                    audioPath.startsWith("/storage/") -> {
                        val file = File(audioPath)
                        loadFileThumbnail(file, targetSize, true)
                    }

                    audioPath.startsWith("content://") -> {
                        val music = DocumentFile.fromSingleUri(appContext, audioPath.toUri())!!
                        loadThumbnail(music, targetSize)
                    }

                    audioPath.startsWith("http") -> {
                        ThumbnailCache.load(appContext, audioPath)
                    }

                    // 其他路径按本地文件读取
                    else -> loadFileThumbnail(File(audioPath), targetSize, true)
                }
            } catch (e: Exception) {
                Log.e("setAlbumArtByFile", "Error loading art: ${e.message}")
                return@withContext null
            }
        }

        // 4. 检查唯一性和 job 状态，然后再赋值
        val isCorrectTask =
            coroutineContext[Job]?.isActive != false && getTag(R.id.play_pause_button_anim) == audioPath

        // Both conditions must hold: an older job that was cancelled, or one whose path tag has
        // since changed, must not overwrite the view. Example: rows reused for paths A then B
        // leave the tag at B, so A's late bitmap is dropped.
        if (isCorrectTask) {
            // 5. 双重检查：路径没变，任务没取消，才赋值
            if (bitmap != null) {
                Log.d("setAlbumArtByFile", "Success: set bitmap for $audioPath")
                setImageBitmap(bitmap)
            } else {
                Log.e("setAlbumArtByFile", "Failed: set default bitmap for $audioPath")
                setImageResource(R.drawable.default_album_art)
            }
        } else {
            Log.d("setAlbumArtByFile", "job is inactive or recycled, audioPath: $audioPath")
        }
    }

    setTag(R.id.like_button, job)
}

/**
 * Both Coil caches are disabled, so each call decodes the file again, and a changed file on disk
 * shows up on the next call.
 */
fun ImageView.loadAlbumArtFileInto(filePath: String) {
    val file = File(filePath)
    context.imageLoader.enqueue(
        ImageRequest.Builder(context)
            .data(file)
            .target(ImageViewTarget(this))
            .memoryCachePolicy(CachePolicy.DISABLED) // 关闭内存缓存
            .diskCachePolicy(CachePolicy.DISABLED)   // 关闭磁盘缓存
            .build(),
    )
}

/**
 * Decodes artwork bytes with Coil and caches them under cacheKey in memory and on disk.
 * loadFileThumbnail reads this same memory key before calling here.
 */
suspend fun decodeArtwork(
    bytes: ByteArray,
    context: Context,
    cacheKey: String,
    targetSize: Int?,
    allowHardware: Boolean,
): Bitmap? {
    val request = ImageRequest.Builder(context)
        .data(bytes)
        .memoryCacheKey(cacheKey)
        .diskCacheKey(cacheKey)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .apply {
            // Only the width is bounded. The height is left Undefined, so Coil scales to the
            // target width. A null targetSize decodes at Coil's default size.
            if (targetSize != null) size(Size(Dimension(targetSize), Dimension.Undefined))
        }
        .allowHardware(allowHardware)
        .build()
    val result = context.imageLoader.execute(request)
    if (result is SuccessResult) {
        // Returns null on a failed request or when the image is not backed by a BitmapDrawable.
        // With allowHardware the bitmap may be a hardware bitmap.
        val drawable = result.image.asDrawable(appContext.resources) as? BitmapDrawable
        if (drawable != null) return drawable.bitmap
    }
    return null
}

fun showToast(msg: String) {
    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
}

fun showToastById(msg: Int) {
    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
}

// The same helpers in the forms that some callers use: on a string id, and under other names.
@JvmName("showToastOfId") fun Int.showToastById() = showToastById(this)

fun Int.showToastResource() = showToastById(this)

fun toast(msg: Int) = showToastById(msg)

fun Int.getStringResource() = getStringById(this)

fun string(resId: Int) = getStringById(resId)

fun AudioMediaEntity.toMediaItem(
    skipConfigs: List<SkipConfig>?,
    averageUpdateRate: Float,
): MediaItem {
    // Example: averageUpdateRate 50.7 truncates to 50, giving (50 - 1) * 3 = 147 ms. A rate below
    // 1 gives -3, which narrows the skip range instead of widening it.
    val updateRateInterval = (averageUpdateRate.toLong() - 1) * 3

    val split = AppSettings.parseArtistSplitSettings()

    val processedArtist = split.getFormatArtist(artist)

    // Extras carry the raw fields under MediaStore column names and custom keys, so consumers can
    // read them back from MediaMetadata. Missing cue times are stored as -1 and a missing date as
    // "".
    val extras = Bundle().apply {
        putString(MediaStore.Files.FileColumns.DATA, data)
        putLong(MediaStore.Files.FileColumns.DATE_MODIFIED, dataModified)
        putString(MediaStore.Audio.Media.ARTIST, processedArtist)
        putString("NOT_FORMAT_ARTIST_NAME", artist)
        putString(MediaStore.Audio.Media.TITLE, title)
        putString(MediaStore.Audio.Media.ALBUM, album)
        putString(MediaStore.Audio.Media.ALBUM_ARTIST, albumArtist)
        putString(MediaStore.Files.FileColumns.MEDIA_TYPE, audioType)
        putString("date", date ?: "")
        putLong("cue_start_time", cueStartTime ?: -1)
        putLong("cue_end_time", cueEndTime ?: -1)
        putLong(MediaStore.Audio.Media.DURATION, duration)
        putInt("audio_source_type", sourceType)
        putInt("rating", rating)
    }

    // String concatenation makes cue tracks from one file distinct. Example: "/a.cue", "cue", 0,
    // 180000 gives "/a.cuecue0180000", and null cue times appear as "null".
    val builder = MediaItem.Builder()
        .setMediaId((data) + audioType + cueStartTime + cueEndTime)
        .setUri(uri)

    val mediaMetadata = MediaMetadata.Builder()
        .setTitle(title)
        .setArtist(processedArtist)
        .setAlbumTitle(album)
        .setGenre(genre)
        .setExtras(extras)

    // For .wav files the artwork uri is set to the audio uri itself.
    if (data.endsWith(".wav")) mediaMetadata.setArtworkUri(uri)
    builder.setMediaMetadata(mediaMetadata.build())

    // A cue track is clipped only with a valid range. Example: start 0 and end 180000 clip, while
    // a missing end (-1) or end not after start leaves the whole file.
    if (audioType == "cue") {
        val start = cueStartTime ?: -1
        val end = cueEndTime ?: -1
        if (start >= 0 && end >= 0 && end > start) {
            val clipConfig = ClippingConfiguration.Builder()
                .setStartPositionMs(start)
                .setEndPositionMs(end)
                .build()
            builder.setClippingConfiguration(clipConfig)
        }
    }

    // Only the first matching config is used. Its clipping replaces any cue clipping set above.
    if (!skipConfigs.isNullOrEmpty()) {
        val uriAsString = UriUtils.parentPath(data)
        val album = this.album
        // matchType 0 compares targetKey with the parent path of data, and matchType 1 compares it
        // with the album title.
        skipConfigs.firstOrNull { skipConfig ->
            (skipConfig.matchType == 0 && skipConfig.targetKey == uriAsString) || (skipConfig.matchType == 1 && skipConfig.targetKey == album)
        }?.let { skipConfig ->
            val skipOutroMask = skipConfig.skipOutro
            val skipIntroMask = skipConfig.skipIntro
            // The skip clip is applied only when both the intro and the outro are shorter than the
            // track. It widens the kept range by updateRateInterval on each side, never starting
            // before the track. For a cue track the range is offset by the cue start time.
            if (skipIntroMask < duration && (duration - skipOutroMask) > 0) {
                // Example: duration 200000, intro 5000, outro 10000, interval 147 and cue start
                // 60000 give start 64853 and end 250147. Without a cue, the same values give 4853
                // and 190147.
                val cueOffset = if (audioType == "cue" && (cueStartTime ?: -1L) >= 0L) cueStartTime ?: 0L else 0L
                builder.setClippingConfiguration(
                    ClippingConfiguration.Builder().setStartPositionMs((cueOffset + skipIntroMask - updateRateInterval.toLong()).coerceAtLeast(cueOffset))
                        .setEndPositionMs(cueOffset + duration - skipOutroMask + updateRateInterval.toLong()).build(),
                )
            }
        }
    }
    return builder.build()
}

/**
 * The helpers above under the class name that most callers use, each in the plain-function form.
 */
object ArtworkUtils {
    @JvmField
    val DEFAULT_OPTIONS: RequestOptions = ink.trantor.coneplayer.DEFAULT_OPTIONS

    val requestOptions: RequestOptions get() = DEFAULT_OPTIONS

    /**
     * A plain getter would compile to getMainController(), clashing with the function below, so it
     * gets its own JVM name.
     */
    val mainController @JvmName("mainControllerValue") get() = ink.trantor.coneplayer.getMainController()

    @JvmStatic fun getMainController() = ink.trantor.coneplayer.getMainController()

    @JvmStatic fun mainController() = ink.trantor.coneplayer.getMainController()

    /** The settings store that the view models' persistent stores write to. */
    @JvmStatic fun state() = ink.trantor.coneplayer.getMainController()

    @JvmStatic fun getStringById(resId: Int) = ink.trantor.coneplayer.getStringById(resId)

    @JvmStatic fun getString(resId: Int) = ink.trantor.coneplayer.getStringById(resId)

    @JvmStatic fun fetchStringResourceById(resId: Int) = ink.trantor.coneplayer.getStringById(resId)

    @JvmStatic fun getFormattedString(resId: Int, vararg formatArgs: Any) =
        ink.trantor.coneplayer.getFormattedString(resId, *formatArgs)

    @JvmStatic fun formatString(resId: Int, vararg formatArgs: Any) =
        ink.trantor.coneplayer.getFormattedString(resId, *formatArgs)

    @JvmStatic fun showToast(msg: String) = ink.trantor.coneplayer.showToast(msg)

    @JvmStatic fun showToastById(msg: Int) = ink.trantor.coneplayer.showToastById(msg)

    @JvmStatic fun getDimensionInt(resId: Int) = ink.trantor.coneplayer.getDimensionInt(resId)

    @JvmStatic fun getDimensionFloat(resId: Int) = ink.trantor.coneplayer.getDimensionFloat(resId)

    @JvmStatic fun dimension(resId: Int) = ink.trantor.coneplayer.getDimensionFloat(resId)

    @JvmStatic fun setAlbumArt(view: ImageView, audioPath: String?, scope: CoroutineScope) = view.setAlbumArt(audioPath, scope)

    @JvmStatic fun loadAlbumArtFileInto(view: ImageView, filePath: String) = view.loadAlbumArtFileInto(filePath)

    @JvmStatic fun loadPaletteFromBitmap(bitmap: Bitmap, context: Context, radius: Int, callback: (Drawable?) -> Unit) =
        bitmap.loadPaletteFromBitmap(context, radius, callback)

    @JvmStatic fun loadImageAsync(url: String, context: Context, callback: (Drawable?) -> Unit) = url.loadImageAsync(context, callback)

    suspend fun loadFileThumbnail(file: File, size: Int, allowHardware: Boolean) =
        ink.trantor.coneplayer.loadFileThumbnail(file, size, allowHardware)

    suspend fun loadThumbnail(documentFile: DocumentFile, size: Int) = ink.trantor.coneplayer.loadThumbnail(documentFile, size)

    @JvmStatic fun toMediaItem(entity: AudioMediaEntity, skipConfigs: List<SkipConfig>?, averageUpdateRate: Float) =
        entity.toMediaItem(skipConfigs, averageUpdateRate)
}
