package lyric.provider.bridge

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import request.listener.AlbumLoader

class ProviderBinder(
    val provider: ProviderConnection,
    val providerService: ProviderService,
    val remoteServiceBinder: AlbumLoader
) : ProviderBinderStub() {

    /**
     * Built on first access. The helper holds the provider only through a WeakReference.
     */
    public val lazyHelper: ProviderHelper by lazy {
        ProviderHelper(
            WeakReference(provider),
            providerService,
            remoteServiceBinder
        )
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
