/*
 * Fetches the published app version on an IO thread. It suspends until the callback-based Retrofit
 * call delivers the response text, then parses that text and posts the result to a
 * VersionInfoViewModel.
 */
package app.viewmodel

import app.api.ApiHolder
import app.net.webdav.WebDavCallback
import com.google.gson.Gson
import ink.trantor.coneplayer.ui.personal.settings.about.AppVersionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 版本检查协程（在 IO 调度器上执行）：
 *  1. 取消当前未完成的请求；
 *  2. 发起版本查询请求，等待回调返回响应文本；
 *  3. 用 Gson 解析成 AppVersionInfo，非空时 post 到 viewModel.versionInfo。
 */
class VersionCheckTask(private val viewModel: VersionInfoViewModel) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            pendingCall?.cancel()
            // WebDavCallback receives the continuation, and it is the callback that resumes this
            // coroutine with the body.
            val body = suspendCancellableCoroutine { continuation ->
                val call = ApiHolder.service.value.getConeplayerVersion()
                pendingCall = call
                call.enqueue(WebDavCallback(continuation))
            }
            // Gson yields null for an empty document, and then versionInfo keeps its previous
            // value.
            val obj = Gson().fromJson(body, AppVersionInfo::class.java)
            if (obj != null) {
                // postValue is needed because this code runs on an IO thread and not on the main
                // thread.
                viewModel.versionInfo.postValue(obj)
            }
        }
    }

    companion object {
        /** The version request in flight; the next check cancels it. */
        var pendingCall: Call<ResponseBody>? = null
    }
}
