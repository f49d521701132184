/*
 * Room entity holding one boolean setting per row, keyed by _key. Two instances are equal when
 * their id, key and value all match.
 */
package app.report

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class BooleanKV(
  @ColumnInfo(name = "_key")
  val key: String,
  @PrimaryKey(autoGenerate = true)
  val id: Int,
  @ColumnInfo(name = "_value")
  val `value`: Boolean,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false
    other as BooleanKV
    if (id != other.id) return false
    if (key != other.key) return false
    if (value != other.value) return false
    return true
  }

  override fun hashCode(): Int {
    // Hashes the same three fields that equals compares, so equal rows hash alike. For example, id
    // 1 starts result at 1, then each step takes 31 times the running result plus the next field's
    // hash.
    var result: Int = id
    result = 31 * result + key.hashCode()
    result = 31 * result + value.hashCode()
    return result
  }

  override fun toString(): String = "BooleanKV(id=${id}, key=${key}, value=${value})"
}
