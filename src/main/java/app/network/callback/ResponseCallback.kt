package app.network.callback

import okhttp3.ResponseBody
import v8.C_2
import v8.d_2
import v8.f_2
import app.coroutine.k_2

/**
 * Cancellation and every other failure both deliver an empty string, so the listener cannot tell
 * them apart.
 */
class ResponseCallback(private val listener: k_2<String>) : f_2<ResponseBody> {
    override fun a(call: d_2<ResponseBody>, t: Throwable) {
        if (t.message == "Canceled") {
            listener.B("") {}
            return
        }
        listener.B("") {}
    }

    override fun b(call: d_2<ResponseBody>, response: C_2<ResponseBody>) {
        // An unsuccessful response or a missing body also delivers an empty string.
        listener.B(response.takeIf { it.a.isSuccessful }?.b?.string().orEmpty()) {}
    }
}
