/*
 * Declares one Retrofit POST that sends a string map as a JSON body to any absolute URL.
 */
package lyrics

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface LyricsService {
    @Headers("Content-type: application/json")
    @POST
    fun postFields(@Url url: String, @Body fields: Map<String, String>): Call<ResponseBody>
}
