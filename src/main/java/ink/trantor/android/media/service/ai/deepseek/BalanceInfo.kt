/*
 * Holds balance amounts for one currency, mapped by Gson from snake_case JSON keys; amounts stay
 * strings, not numbers.
 */
package ink.trantor.android.media.service.ai.deepseek

import com.google.gson.annotations.SerializedName

data class BalanceInfo(
    val currency: String,
    @SerializedName("total_balance") val totalBalance: String,
    @SerializedName("granted_balance") val grantedBalance: String,
    @SerializedName("topped_up_balance") val toppedUpBalance: String
)
