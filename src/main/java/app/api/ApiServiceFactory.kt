/*
 * Builds the lazily held ApiService by creating it from the shared lazy Retrofit instance in
 * ApiHolder.
 */
package app.api

class ApiServiceFactory : () -> ApiService {
    override fun invoke(): ApiService {
        return ApiHolder.retrofit.value.create(ApiService::class.java)
    }
}
