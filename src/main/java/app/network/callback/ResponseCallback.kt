/*
 * Bridges a Retrofit callback to a suspended coroutine. It resumes with the response body text on
 * success, and with an empty string on any transport failure or unsuccessful status.
 */
package app.network.callback

import kotlinx.coroutines.CancellableContinuation
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResponseCallback(private val listener: CancellableContinuation<String>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (t.message == "Canceled") {
            listener.resume("") { _: Throwable -> }
            return
        }
        listener.resume("") { _: Throwable -> }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A non-successful status or a null body becomes an empty string; string() reads the whole
        // body.
        listener.resume(response.takeIf { it.isSuccessful }?.body()?.string().orEmpty()) { _: Throwable -> }
    }
}
