/*
 * Declares GET endpoints under the coneplayer path. Two return a raw Call for the caller to
 * execute, and the others are suspend calls that yield typed models.
 */
package app.api

import ink.trantor.android.media.service.cos.BC
import ink.trantor.android.media.service.cos.OnlineConfig
import ink.trantor.android.media.service.cos.VideoCoverResponse
import ink.trantor.android.media.service.cos.WhiteNoiseList
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

interface ApiService {
    
    /**
     * Relative paths resolve against the base URL of the Retrofit instance that this service is
     * created from.
     */
    @GET("coneplayer/splash_pics.json")
    fun getSplashPics(): Call<ResponseBody>

    @GET("coneplayer/white_noise.json")
    suspend fun getWhiteNoise(): WhiteNoiseList
    @GET("coneplayer/video_cover.json")
    suspend fun getVideoCover(): VideoCoverResponse
    @GET("coneplayer/bc")
    suspend fun getBc(): BC

    @GET("coneplayer/online_config.json")
    suspend fun getOnlineConfig(): OnlineConfig

    @GET("coneplayer/coneplayer_version.json")
    fun getConeplayerVersion(): Call<ResponseBody>
}
