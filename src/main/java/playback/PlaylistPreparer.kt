/*
 * Turns the entities into MediaItems on the calling thread, one per entity and in order, so
 * startIndex means the same in both lists. It then hands the finished list to a PlaylistApplier,
 * run through service.withController inside a block passed to BundleUtils.launchOnMain.
 */
package playback

import android.util.Log
import androidx.media3.common.MediaItem
import app.image.BundleUtils
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.mediacontroller.MediaControlService

/**
 * Converts entities into MediaItems using the stored entries when available,
 * then applies them to the controller through [PlaylistApplier].
 */
class PlaylistPreparer(
    private val service: MediaControlService,
    private val entities: List<AudioMediaEntity>,
    private val speed: Float,
    private val startIndex: Int,
    private val append: Boolean,
    private val playWhenReady: Boolean,
    private val startPositionMs: Long
) {
    fun prepare() {
        val t0 = System.currentTimeMillis()
        
        // Load stored entries; null when they cannot be read
        val skipSegments = try {
            // Any Throwable yields null, not only read errors, and toMediaItem then receives null
            // instead of a list.
            MyApplication.GlobalPrefs.getInstance().skipConfigDao.getAll()
        } catch (_: Throwable) {
            null
        }
        
        // Convert entities to MediaItems
        val mediaItems = arrayListOf<MediaItem>()
        for (entity in entities) {
            val mediaItem = ArtworkUtils.toMediaItem(entity, skipSegments, speed)
            mediaItems.add(mediaItem)
        }
        
        val t1 = System.currentTimeMillis()
        // Time spent reading the entries and converting every entity.
        Log.d("MediaControlService", "playList1: ${t1 - t0}")
        
        BundleUtils.launchOnMain(service) {
            val applier = PlaylistApplier(
                mediaItems, startIndex, append, playWhenReady,
                service, speed, startPositionMs
            )
            service.withController(applier)
            val t2 = System.currentTimeMillis()
            // Measured from the end of conversion, so this also counts the wait before the block
            // runs.
            Log.d("MediaControlService", "playList2: ${t2 - t1}")
        }
    }
}
