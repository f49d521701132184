package playback

import androidx.media3.session.MediaController
import ink.trantor.coneplayer.mediacontroller.MediaControlService

/**
 * Posts a message to the service handler carrying the two values as int arguments.
 */
class SeekMessageSender(
    private val service: MediaControlService,
    private val arg1: Long,
    private val arg2: Long
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val controller = p1 as MediaController
        
        val handler = service.handler
        // toInt keeps only the low 32 bits, so values beyond the Int range wrap.
        val msg = handler.obtainMessage(
            service.repeatFragmentMsg,
            arg1.toInt(),
            arg2.toInt()
        )
        return handler.sendMessage(msg)
    }
}
