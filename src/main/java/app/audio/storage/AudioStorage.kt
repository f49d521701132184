/*
 * Room entity for the AudioStorage table, with one row per storage URI.
 */
package app.audio.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AudioStorage(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val storageId: Int = 0,
    @ColumnInfo("storage_name")
    val storageName: String,
    @ColumnInfo("storage_uri")
    val storageUri: String,
    @ColumnInfo("storage_recursive")
    val recursive: Boolean,
    @ColumnInfo("storage_type")
    val storageType: Int,
    @ColumnInfo("visible", defaultValue = "true")
    val visible: Boolean,
)
