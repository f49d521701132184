package app.launch

import app.audio.query2.DirDaoImpl
import ink.trantor.android.media.mediastore.MediaStoreDatabase_Impl
import lyric.provider.bridge.ProviderBinder
import lyric.provider.bridge.ProviderInfo
import lyric.provider.bridge.providerJson

/**
 * 按 kind 分派的无参函数：kind 0 为 MediaStoreDatabase_Impl 新建 DirDaoImpl（其 dirDao 的 lazy 所建），
 * 其他值把 provider 信息序列化为 UTF-8 字节。
 */
class SupplierFunction(private val owner: Any, private val kind: Int) :
    Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // The cast throws ClassCastException when owner does not match kind: kind 0 needs
        // MediaStoreDatabase_Impl, any other kind needs ProviderBinder.
        0 -> DirDaoImpl(owner as MediaStoreDatabase_Impl)
        else -> providerJson.encodeToString(
            ProviderInfo.serializer(),
            (owner as ProviderBinder).provider.info
        ).toByteArray(Charsets.UTF_8)
    }
}
