package ai.service

import ink.trantor.android.media.service.ai.deepseek.BalanceResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface DeepSeekApi {

    /**
     * The path is relative to the retrofit base URL. The header value is sent exactly as the
     * caller passes it.
     */
    @GET("user/balance")
    suspend fun fetchBalance(
        @Header("Authorization") bearer: String
    ): BalanceResponse

}
