/*
 * Retrofit declaration of two DeepSeek endpoints, a balance lookup and a chat completion, both as
 * suspend calls resolved against the creating Retrofit's base URL. Callers pass the full
 * Authorization value on every call.
 */
package ai.service

import ink.trantor.android.media.service.ai.deepseek.BalanceResponse
import ink.trantor.android.media.service.ai.deepseek.ChatRequest
import ink.trantor.android.media.service.ai.deepseek.ChatResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface DeepSeekApi {

    @GET("user/balance")
    suspend fun fetchBalance(
        @Header("Authorization") bearer: String
    ): BalanceResponse

    @POST("chat/completions")
    suspend fun chat(
        @Header("Authorization") bearer: String,
        @Body request: ChatRequest
    ): ChatResponse

}
