/*
 * Accepts only the exact strings for JPEG, WebP, HEIC and HEIF, and rejects null.
 */
package app.image2

class SupportedMimeTypes : MimeTypeMatcher {
    override fun isSupportedImageMimeType(mimeType: String?): Boolean {
        if (mimeType == null)
            return false
        return (mimeType == "image/jpeg" || mimeType == "image/webp"
                || mimeType == "image/heic" || mimeType == "image/heif")
    }
}
