/*
 * Serves reads of a remote file through a proxy file descriptor. onGetSize and cache misses rely
 * on a lazily loaded content length. A miss fetches a prefetch-sized range through the fetcher,
 * and only a read that starts at offset 0 stores its fetched block for later hits.
 */
package webdav

import android.os.ProxyFileDescriptorCallback
import android.system.ErrnoException
import android.system.OsConstants
import android.util.Log

import kotlin.math.max
import kotlin.math.min

class CachedFileCallback(
    val fetcher: RangeFetcher
) : ProxyFileDescriptorCallback() {

    /**
     * Loaded by a PROPFIND on first use. Kotlin's lazy runs the loader again on the next access if
     * it throws.
     */
    private val contentLength: Long by lazy(ContentLengthLoader(this))
    private val prefetchSize = 3 * 1024 * 1024 // 每次预读 3MB
    private var cache: ByteArray? = null
    private var cacheOffset: Long = -1

    override fun onGetSize(): Long = contentLength

    override fun onRead(offset: Long, size: Int, data: ByteArray): Int {
        try {
            Log.d("SardineFileCallback", "onRead: offset=$offset, size=$size")
            // 如果缓存命中直接读
            if (cache != null && offset >= cacheOffset && size + offset <= cacheOffset + cache!!.size) {
                Log.d("SardineFileCallback", "")
                // Example: with a 3145728-byte block cached at 0, a read at offset 4096 of size
                // 4096 ends at 8192 and copies from index 4096.
                cache?.let { System.arraycopy(it, (offset - cacheOffset).toInt(), data, 0, size) }
                return size
            }

            // 缓存未命中或范围超界，重新预读
            val actualSize = max(prefetchSize, size)
            // Clamps the request to the bytes that remain: a 1048576-byte file read at 0 asks for
            // 1048576, not 3MB.
            val requestSize = if (actualSize + offset > contentLength) {
                (contentLength - offset).toInt()
            } else actualSize

            Log.d("SardineFileCallback", "onRead: 缓存未命中，进行网络预读，offset=$offset, prefetchSize=$actualSize")
            val bytes = fetcher.fetchRange(requestSize, offset)
            if (bytes.isEmpty()) {
                // An empty body reports 0 bytes read.
                return 0
            }
            // 更新缓存（只缓存预读块）
            if (offset == 0L) {
                cache = bytes
                cacheOffset = offset
            }
            val copyLength = min(size, bytes.size)
            System.arraycopy(bytes, 0, data, 0, copyLength)
            return copyLength
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including a failed length lookup, reaches the reader as EIO.
            throw ErrnoException("onRead", OsConstants.EIO)
        }
    }

    override fun onRelease() {
        cache = null
    }
}
