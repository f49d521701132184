package app.network.callback

import okhttp3.ResponseBody
import retrofit2.Call

/**
 * The splash request in flight, so that a new fetch can cancel the one before it.
 */
object SplashCall {
    var currentCall: Call<ResponseBody>? = null
}
