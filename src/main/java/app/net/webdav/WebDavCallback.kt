/*
 * Bridges a Retrofit callback to a suspended coroutine. The continuation resumes with the response
 * body text on an HTTP success, and with an empty string on any failure or non-success status.
 */
package app.net.webdav

import kotlinx.coroutines.CancellableContinuation
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WebDavCallback(val listener: CancellableContinuation<String>) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (t.message == "Canceled") {
            listener.resume("") {}
        } else {
            listener.resume("") {}
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.raw().isSuccessful) {
            // string() reads the whole body into memory. A null body resumes with an empty string.
            listener.resume(response.body()?.string() ?: "") {}
        } else {
            listener.resume("") {}
        }
    }
}
