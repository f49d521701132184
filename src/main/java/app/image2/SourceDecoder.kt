/*
 * Decodes an image with the platform ImageDecoder under a shared concurrency limit and sizes the
 * output through ImageSizes. decode takes a limiter permit and decodes from the source, while the
 * header callback sets the target size, allocator, memory policy, color space and
 * premultiplication from the request. It then closes the input and releases the permit. The nested
 * factory builds a decoder only for HARDWARE or ARGB_8888 configs.
 */
package app.image2

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import androidx.annotation.RequiresApi
import app.image.fetch.FetchInput
import app.image.size.PrecisionMode
import app.memory.MemoryUtils
import app.util.concurrency.ConcurrencyLimiter
import flow.BitmapImage
import flow.RequestParams
import flow.get
import image.request.CachePolicy
import image.request.ImageContext
import image.request.allowRgb565
import image.request.colorSpace
import image.request.config
import image.request.premultiplied
import kotlin.math.roundToInt

@RequiresApi(28)
class SourceDecoder internal constructor(
    private val source: ImageDecoder.Source,
    private val closeable: AutoCloseable,
    private val request: ImageContext,
    private val limiter: ConcurrencyLimiter
) : Decoder {
    override suspend fun decode(): Size2 {
        // acquire sits before the try, so the finally block releases only a permit that was
        // actually taken, including when the decode throws.
        limiter.acquire()
        try {
            closeable.use { input ->
                var sampled = false
                val bitmap = ImageDecoder.decodeBitmap(
                    source
                ) { decoder, info, source ->
                    val size = info.getSize()
                    val packed = ImageSizes.computeTargetSize(
                        size.width,
                        size.height,
                        request.size,
                        request.scale,
                        request[CachePolicy.maxSizeKey]
                    )
                    // The upper half is the width, and toInt keeps the low 32 bits, which restores
                    // a negative sentinel height intact.
                    val targetWidth: Int = (packed shr 32).toInt()
                    val targetHeight: Int = packed.toInt()
                    // A source with zero or unknown size skips resizing, which avoids dividing by
                    // zero in computeScale.
                    if (size.width > 0 && size.height > 0 && (size.width != targetWidth || size.height != targetHeight)) {
                        var scale = ImageSizes.computeScale(size.width, size.height, targetWidth, targetHeight, request.scale, request[CachePolicy.maxSizeKey])
                        sampled = scale < 1.0
                        // Downscaling is always applied, while upscaling happens only with EXACT
                        // precision. For example, a 4000x3000 source at scale 0.25 decodes to
                        // 1000x750.
                        if (sampled || request.precision == PrecisionMode.EXACT) {
                            decoder.setTargetSize((scale * size.width).roundToInt(), (scale * size.height).roundToInt())
                        }
                    }
                    decoder.setOnPartialImageListener(PartialImageListener())
                    decoder.setAllocator(if (MemoryUtils.isHardwareConfig(request.config)) ImageDecoder.ALLOCATOR_HARDWARE else ImageDecoder.ALLOCATOR_SOFTWARE)
                    decoder.setMemorySizePolicy(if (!request[allowRgb565]) ImageDecoder.MEMORY_POLICY_DEFAULT else ImageDecoder.MEMORY_POLICY_LOW_RAM)
                    request[colorSpace]?.let {
                        decoder.setTargetColorSpace(it)
                    }
                    decoder.isUnpremultipliedRequired = !request[premultiplied]
                }
                // This returns from decode out of the inline use block, so the input is closed
                // first and then the finally block releases the permit.
                return Size2(BitmapImage(bitmap), sampled)
            }
        } finally {
            limiter.release()
        }
    }

    class SourceDecoderFactory(val limiter: ConcurrencyLimiter) : Decoder.DecoderFactory {
        override fun create(input: FetchInput, request: ImageContext, options: RequestParams): Decoder? {
            // Other configs fall through to null. The descriptor serves both as the input for the
            // source and as the closeable that decode closes.
            when (request.config) {
                Bitmap.Config.HARDWARE, Bitmap.Config.ARGB_8888 -> {
                    return AudioPlaybackFragment.createSource(input.descriptor, request, false)
                        ?.let { SourceDecoder(it, input.descriptor, request, limiter) }
                }
                else -> {}
            }
            return null
        }
    }

}
