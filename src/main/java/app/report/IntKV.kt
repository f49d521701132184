package app.report

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only id is unique, so the same _key may appear in several rows.
 */
@Entity
data class IntKV(
    @PrimaryKey(true) val id: Int,
    @ColumnInfo("_key") val key: String,
    @ColumnInfo("_value") val value: Int
)
