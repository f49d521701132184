/*
 * Holds a lazily built Retrofit client and the ApiService created from it on first use.
 */
package app.api

object ApiHolder {
    val retrofit = lazy(ApiClientProvider())
    @JvmField
    val service = lazy(ApiServiceFactory())

    fun getService() = service.value
}
