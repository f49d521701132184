package app.viewmodel

import ai.service.AiCacheKeys
import app.queue.QueueObserver
import kotlinx.coroutines.withContext

class BalanceLoadLauncher(
    val apiKey: String,
    val onResult: QueueObserver,
) {
    suspend fun run() = withContext(IoDispatcher.instance) {
        try {
            val response = AiCacheKeys.deepSeekApiLazy.value.fetchBalance("Bearer $apiKey")
            // An unavailable response or empty balance list skips the callback, and errors are
            // only printed, so onResult may never run.
            if (!response.isAvailable) return@withContext
            val balance = response.balanceInfos.firstOrNull() ?: return@withContext
            withContext(DefaultDispatcher.instance) {
                onResult.invoke(balance.totalBalance + balance.currency)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
