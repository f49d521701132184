package app.audio.query2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Directory database entity.
 * Stores directory paths with their source type and audio file count.
 */
@Entity(
  tableName = "dirs",
  indices = [Index(value = ["path", "source_type"], unique = true)]
)
/**
 * The unique index on path plus source_type allows one row per path and source type; id 0 means
 * not yet assigned.
 */
data class Dir(
  @PrimaryKey(autoGenerate = true)
  val id: Long = 0,
  @ColumnInfo(name = "path")
  val path: String,
  @ColumnInfo(name = "source_type", defaultValue = "0")
  val sourceType: Int,
  @ColumnInfo(name = "audio_count", defaultValue = "0")
  val audioCount: Int // 关联的音频文件数量
) {
  override fun toString(): String {
    return "Dir(id=$id, path=$path, sourceType=$sourceType, audioCount=$audioCount)"
  }
}
