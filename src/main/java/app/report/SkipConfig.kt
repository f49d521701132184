package app.report

import androidx.room.ColumnInfo
import androidx.room.Entity

// 跳过设置实体类 (主键为 targetKey 和匹配类型的组合)
@Entity(tableName = "skip_configs", primaryKeys = ["targetKey", "matchType"])
data class SkipConfig(
    @ColumnInfo(name = "targetKey") val targetKey: String,
    @ColumnInfo(name = "matchType") val matchType: Int,
    @ColumnInfo(name = "skipIntro") val skipIntro: Long,
    @ColumnInfo(name = "skipOutro") val skipOutro: Long,
    @ColumnInfo(name = "updatedAt") val updatedAt: Long
)
