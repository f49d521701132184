/*
 * Contract for closeable clients, with a default name taken from the runtime class and a helper
 * that runs a request body directly.
 */
package app.client

import ai.request.AiRequestBody
import ai.request.AiRequestConfig
import serializer.AiRequestCall

interface Client : AutoCloseable {

  /**
   * Anonymous classes have no simple name, so they get the fallback name.
   */
  fun getClientName(): String = this::class.simpleName ?: "UnknownClient"

  companion object {

    suspend fun startEmpty(body: AiRequestBody, requestCall: AiRequestCall, options: AiRequestConfig) =
      body.execute(requestCall, options)
  }
}
