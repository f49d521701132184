package app.report

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class StringKV(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(name = "_key")
    val key:String,
    @ColumnInfo(name = "_value")
    val value:String,
)
