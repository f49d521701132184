package playback

import androidx.media3.session.MediaController
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.ArtworkUtils

/**
 * After converting the audio-library entity, adds it into the end of queue and immediately plays it.
 */
class AddAndPlayItem(private val entity: AudioMediaEntity) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val controller = p1 as MediaController
        
        val mediaItem = ArtworkUtils.toMediaItem(entity, null, 1.0f)
        // The count taken before adding is the new item's index. With 3 items it lands at 3, and
        // the seek goes there.
        val lastIndex = controller.mediaItemCount
        controller.addMediaItem(lastIndex, mediaItem)
        controller.seekTo(lastIndex, 0)
        controller.playWhenReady = true
        controller.prepare()
        
        return Unit
    }
}
