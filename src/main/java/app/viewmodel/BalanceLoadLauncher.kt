package app.viewmodel

import ai.service.AiCacheKeys
import app.queue.QueueObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BalanceLoadLauncher(
    val apiKey: String,
    val onResult: QueueObserver,
) {
    suspend fun run() = withContext(Dispatchers.IO) {
        try {
            val response = AiCacheKeys.deepSeekApiLazy.value.fetchBalance("Bearer $apiKey")
            // An unavailable response or empty balance list skips the callback; an error (a refused
            // key) is shown in its place.
            if (!response.isAvailable) return@withContext
            val balance = response.balanceInfos.firstOrNull() ?: return@withContext
            withContext(Dispatchers.Main) {
                onResult.invoke(balance.totalBalance + balance.currency)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) { onResult.invoke(e.message.toString()) }
        }
    }
}
