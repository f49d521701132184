/*
 * Turns one Retrofit callback into a Boolean for a suspended coroutine: true only for a 2xx
 * response, false for an error status, a cancelled call or any other failure. The object passed
 * with each resume runs only if the coroutine was already cancelled, and all four objects do
 * nothing.
 */
package lyrics

import kotlinx.coroutines.CancellableContinuation
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResponseCallback(private val continuation: CancellableContinuation<Boolean>) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        response.takeIf { it.isSuccessful }
            ?.let {
                // Reads the whole body so the response is consumed; its text is discarded.
                it.body()?.string()
                continuation.resume(true, SuccessHandler)
            } ?: continuation.resume(false, ErrorHandler)
    }

    /**
     * A failure whose message is exactly "Canceled" gets CancelHandler, any other gets
     * FailureHandler; the caller sees false in both cases.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        (t.message == "Canceled")
            .takeIf { it }
            ?.let { continuation.resume(false, CancelHandler) }
            ?: continuation.resume(false, FailureHandler)
    }

    object SuccessHandler : (Throwable) -> Unit {
        override fun invoke(cause: Throwable) {

        }
    }

    object ErrorHandler : (Throwable) -> Unit {
        override fun invoke(cause: Throwable) {

        }
    }

    object FailureHandler : (Throwable) -> Unit {
        override fun invoke(cause: Throwable) {

        }
    }

    object CancelHandler : (Throwable) -> Unit {
        override fun invoke(cause: Throwable) {

        }
    }
}
