package lyric.provider.bridge

import java.util.concurrent.CopyOnWriteArraySet
import request.listener.AlbumLoader

class ProviderBinder(
    val provider: ProviderConnection,
    val providerService: ProviderService,
    val remoteServiceBinder: AlbumLoader
) : ProviderBinderStub() {

    /**
     * The provider's info as JSON bytes, built on first access; the central service asks for it
     * through the binder.
     */
    @JvmField
    val lazyHelper = lazy {
        providerJson.encodeToString(ProviderInfo.serializer(), provider.info).toByteArray(Charsets.UTF_8)
    }

    /** 连接回调 */
    val callbacks = CopyOnWriteArraySet<Callback>()

    interface Callback {
        fun onConnectionLost()
    }

    init {
        attachInterface(this, "io.github.proify.lyricon.provider.IProviderBinder")
    }
}

val providerJson = DeflateUtil.jsonStateOrNull
