/*
 * Holds a failed image request's result: an optional cached image and the throwable that caused
 * the failure.
 */
package image.request

import flow.CachedResource

data class ErrorResult(
    val image: CachedResource?,
    override val request: ImageRequest,
    val throwable: Throwable,
) : ImageResult
