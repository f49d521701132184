/*
 * Requests an AI-generated summary away from the main thread and stores the returned text in the
 * application store. The aiSummaryEnabled flag acts as a guard: a run that finds it false returns
 * at once, without making a request.
 */
package app.viewmodel

import ai.service.AiCacheKeys
import serializer.AiRequestFactory
import app.client.Client
import app.config.AiRequestBody
import app.config.AiRequestConfig
import app.config.AiRequestOptions
import app.result.AiResult
import app.state.SummaryStore
import ink.trantor.coneplayer.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.collections.firstOrNull
import app.queue.AudioMediaMatcher

/**
 * 生成 "2025-summary" 总结的协程（在 IO 调度器上执行）：
 *  1. 若 AiCacheKeys.aiSummaryEnabled 为 false 则直接返回，否则先将其置为 false；
 *  2. 用 period 构造请求体、用 label 构造匹配器，经 `AiRequestFactory.create` 创建请求，
 *     再由 `Client.startEmpty(...)` 执行，返回后恢复 aiSummaryEnabled；
 *  3. 取第一个结果的非空白 `content`，写入 `AiCacheKeys.currentSummaryName()` 对应的键；
 *  4. 出现异常时同样恢复 aiSummaryEnabled。
 *
 * @param period  请求体内容
 * @param store   仅被持有，当前未使用
 * @param label   传给 AudioMediaMatcher 的字符串
 */
class SummaryTask(
    private val period: String,
    private val store: SummaryStore,
    private val label: String,
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            try {
                // Returning here leaves the flag as it is, because this run never cleared it.
                if (!AiCacheKeys.aiSummaryEnabled) return@withContext
                AiCacheKeys.aiSummaryEnabled = false

                val opts = AiRequestOptions(
                    maxTokens = 16380,
                    topP = 0.8,
                    maxCompletionTokens = 8192,
                )
                val body = AiRequestBody(requestBody = period)

                // AudioMediaMatcher is built from label with the fixed argument 1; period goes
                // into the request body and not into the matcher.
                val call = AiRequestFactory.create("2025-summary", opts, AudioMediaMatcher(label, 1))
                val results = Client.startEmpty(body, call, AiRequestConfig.config)
                // The flag is restored as soon as the call returns, so a later early return or
                // cast failure cannot leave it cleared. An exception thrown inside startEmpty goes
                // to the catch, which restores the flag as well.
                AiCacheKeys.aiSummaryEnabled = true

                // A null or empty result list returns quietly, but a first result of another
                // AiResult type fails the cast and ends up in the catch.
                val summary = results.firstOrNull() as AiResult.AiAnalysisResult? ?: return@withContext
                val content = summary.content ?: return@withContext
                if (content.isBlank()) return@withContext
                MyApplication.appComponent.store.putString(AiCacheKeys.currentSummaryName(), content)
            } catch (e: Exception) {
                AiCacheKeys.aiSummaryEnabled = true
                // Every exception stops here, so run never rethrows. Callers can only tell whether
                // it succeeded by checking for the stored key.
                e.message
            }
        }
    }

}
