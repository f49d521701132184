package app.client

import execution.executeRequest
import options.RequestOptions
import request.AiRequestBody
import serializer.AiRequestCall

interface Client : AutoCloseable {

  /**
   * Anonymous implementations have a null simpleName, so a fixed fallback name is used.
   */
  fun getClientName(): String = this::class.simpleName ?: "UnknownClient"

  companion object {

    suspend fun startEmpty(body: AiRequestBody, requestCall: AiRequestCall, options: RequestOptions) =
      executeRequest(body, requestCall, options, emptyList())
  }
}
