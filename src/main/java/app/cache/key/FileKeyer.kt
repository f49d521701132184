/*
 * Builds a cache key for local file requests only while cache reads are enabled. The key carries
 * the file's current size, so a file whose size changes gets a new key; any other request gets
 * null.
 */
package app.cache.key

import app.files.FilePaths
import flow.CacheRequest
import flow.getFile
import flow.pathSegments
import flow.policyEnabled
import image.request.CachePolicy
import image.request.ImageContext

internal class FileKeyer : BlurHost<CacheRequest> {
    override fun key(item: CacheRequest, imageContext: ImageContext): String? {
        // Asset files are skipped; other file entries get their file metadata appended to the key.
        if ((item.scheme == null || item.scheme == "file") &&
            item.uri != null &&
            !(item.scheme == "file" && item.pathSegments.firstOrNull() == "android_asset") &&
            imageContext.policyEnabled(CachePolicy.READ)
        ) {
            // The key is the request's string form, a dash and the size, e.g. "<item>-2048"; if
            // getFile gives null, no key is made.
            return item.getFile()?.let { "$item-${imageContext.fileSystem.metadata(FilePaths.get(it)).size}" }
        }
        return null
    }
}
