/*
 * Holds extra string key/value data for lyrics as a read-only map that forwards every Map call to
 * the wrapped map, and carries it through a Parcel. The writer emits the entry count and then each
 * key and value in iteration order, and CREATOR reads them back in that order into an
 * insertion-ordered map.
 */
package app.lyric.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 歌词元数据。
 *
 * 用于存放歌词外的其他附加信息。
 */
@Serializable
@SerialName("io.github.sample.lyricon.lyric.model.LyricMetadata")
data class LyricMetadata(
    private val map: Map<String, String> = emptyMap()
) : Map<String, String> by map, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The count comes first so the reader knows how many key/value string pairs follow.
        dest.writeInt(map.size)
        forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LyricMetadata> = object : Parcelable.Creator<LyricMetadata> {
            override fun createFromParcel(parcel: Parcel): LyricMetadata {
                val size = parcel.readInt()
                // Each entry takes at least one byte, so the count cannot exceed what is left.
                val count = size.coerceIn(0, parcel.dataAvail())
                // Entries with a null key or value are skipped.
                val map = LinkedHashMap<String, String>(count)
                repeat(count) {
                    // Key and value are always read as a pair, even when one is null, so the
                    // parcel position stays aligned with the next entry.
                    val key = parcel.readString()
                    val value = parcel.readString()
                    if (key != null && value != null) {
                        // A repeated key overwrites the earlier value, so the result can hold
                        // fewer entries than count.
                        map[key] = value
                    }
                }
                return LyricMetadata(map)
            }

            override fun newArray(size: Int): Array<LyricMetadata?> =
                arrayOfNulls(size)
        }
    }
}
