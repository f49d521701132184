/*
 * Maps a balance reply's is_available flag and balance_infos list of BalanceInfo entries.
 */
package ink.trantor.android.media.service.ai.deepseek

import com.google.gson.annotations.SerializedName

data class BalanceResponse(
    @SerializedName("is_available") val isAvailable: Boolean,
    @SerializedName("balance_infos") val balanceInfos: List<BalanceInfo>
)
