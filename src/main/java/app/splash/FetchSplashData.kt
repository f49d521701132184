package app.splash

import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import app.network.callback.ResponseCallback
import app.network.callback.SplashCall
import com.google.gson.Gson
import ink.trantor.coneplayer.ui.splash.SplashRes
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Fetches splash data from the API, persists the raw JSON under the splash key,
 * and launches an image download if a URL is present.
 *
 * @param viewModel The ViewModel where data is stored and used to launch coroutines.
 */
class FetchSplashData(
    private val viewModel: SplashViewModel
) {
    suspend operator fun invoke() {
        // Cancels any call still in flight so only one splash request is tracked in
        // SplashCall.currentCall.
        SplashCall.currentCall?.cancel()
        val json = suspendCancellableCoroutine { cont ->
            val call = ApiHolder.getService().getSplashPics()
            SplashCall.currentCall = call
            call.enqueue(ResponseCallback(cont))
        }

        // Parse JSON response
        val splashRes = Gson().fromJson(json, SplashRes::class.java)

        // Determine appropriate URL based on current date
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())

        // Matching is on the exact zero-padded yyyy-MM-dd text of today in the default locale.
        val specialItem = splashRes?.special?.find { it.date == date }
        val dailyItem = splashRes?.daily?.find { it.date == date }

        // Priority order: today's special item, then today's daily item, then the newest daily
        // item.
        val target = when {
            specialItem != null -> {
                // 不论是否有daily项都使用special项下载
                specialItem.url
            }

            dailyItem != null -> {
                // 没有special项但有daily项，使用daily项下载
                dailyItem.url
            }

            else -> {
                // 既没有special项也没有daily项，使用最近一项跟进
                val latestDaily = splashRes?.daily?.maxByOrNull { it.date }
                latestDaily?.url
            }
        }

        // The download is launched without waiting, so the JSON is saved before the image finishes
        // downloading.
        target?.let { url ->
            viewModel.viewModelScope.launch {
                // Download and save splash picture
                DownloadSplashPicture(viewModel, url).invoke()
            }
        }

        withContext(Dispatchers.Main) {
            SaveSplashResponse(viewModel, json).invoke()
        }
    }
}
