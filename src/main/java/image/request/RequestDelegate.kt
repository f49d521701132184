/*
 * Wraps a coroutine Job as a RequestHandle in a value class that keeps the job private.
 */
package image.request

import kotlinx.coroutines.Job

@JvmInline
internal value class BaseRequestDelegate(private val job: Job) : RequestHandle
