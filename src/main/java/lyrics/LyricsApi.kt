package lyrics

import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object LyricsApi {
    /**
     * Built once, when the object is first accessed, and then shared by all callers.
     */
    val service: LyricsService = Retrofit.Builder()
        .baseUrl("https://api.lrc.cx/api/v1/")
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()
        .create(LyricsService::class.java)

    /**
     * Holds at most one call. Assigning a new one drops the old reference without cancelling it.
     */
    var pendingCall: Call<ResponseBody>? = null

    /** POSTs the fields as JSON to the full URL, such as the user's Flomo webhook. */
    fun postBody(url: String, fields: Map<String, String>): Call<ResponseBody> = service.postFields(url, fields)

    fun addApiCall(call: Call<ResponseBody>) {
        pendingCall = call
    }

    fun apiCallCancel() {
        pendingCall?.cancel()
    }
}
