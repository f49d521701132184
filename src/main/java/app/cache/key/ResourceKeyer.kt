package app.cache.key

import android.content.res.Configuration
import flow.CacheRequest
import image.request.ImageContext

internal class ResourceKeyer : BlurHost<CacheRequest> {
    override fun key(item: CacheRequest, imageContext: ImageContext): String? {
        // Only android.resource entries are keyed here, with the night bits appended.
        if (item.scheme == "android.resource") {
            val resources = imageContext.context.resources
            // The night-mode bits go into the key so themed resources are cached apart.
            return "$item:${resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        }
        // Requests of any scheme other than android.resource get no key from this class.
        return null
    }
}
