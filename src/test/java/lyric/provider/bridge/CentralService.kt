package lyric.provider.bridge

import android.os.Binder
import android.os.SharedMemory

/** Lyricon's central side, as SystemUI would hand it over: its player keeps the lyrics it is sent. */
class CentralService(val sent: MutableList<ByteArray> = mutableListOf()) : Binder(), RemoteService {
    init {
        attachInterface(this, "io.github.proify.lyricon.provider.IRemoteService")
    }

    override fun asBinder() = this
    override fun disconnect() {}
    override fun getPlayer(): RemotePlayer = object : RemotePlayer {
        override fun asBinder() = Binder()
        override fun getSharedMemory(): SharedMemory? = null
        override fun reset() {}
        override fun seekTo(position: Long) {}
        override fun sendAudioData(data: ByteArray) { sent += data }
        override fun setLyricsVisible(visible: Boolean) {}
        override fun setPlaying(playing: Boolean) {}
    }
}
