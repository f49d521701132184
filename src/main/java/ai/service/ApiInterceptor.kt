package ai.service

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Every DeepSeek call asks for a JSON answer.
 */
class ApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
