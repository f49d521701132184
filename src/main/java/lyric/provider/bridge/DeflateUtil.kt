/*
 * Holds the shared lenient JSON configuration and a byte-array extension that zlib-compresses data
 * in one pass.
 */
package lyric.provider.bridge

import java.io.ByteArrayOutputStream
import java.util.zip.Deflater
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

@OptIn(ExperimentalSerializationApi::class)
object DeflateUtil {
    /**
     * Unknown keys are skipped and nulls are left out on encode; on decode, nulls or unknown enum
     * values for non-null properties fall back to their defaults.
     */
    val jsonStateOrNull: Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    }

    fun ByteArray.compress(): ByteArray {
        // Empty input gives an empty array, not a valid zlib stream.
        if (isEmpty()) return ByteArray(0)
        val deflater = Deflater(Deflater.DEFAULT_COMPRESSION)
        val outputStream = ByteArrayOutputStream(size / 2)
        val buffer = ByteArray(BUFFER_SIZE)

        try {
            deflater.setInput(this)
            deflater.finish()

            while (!deflater.finished()) {
                val count = deflater.deflate(buffer)
                outputStream.write(buffer, 0, count)
            }
            return outputStream.toByteArray()
        } finally {
            // Frees the deflater's native memory even if writing throws.
            deflater.end()
        }
    }

    private const val BUFFER_SIZE = 4096
}
