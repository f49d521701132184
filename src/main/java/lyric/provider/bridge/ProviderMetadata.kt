/*
 * Wraps a string map so it can be read as a Map directly, serialized with kotlinx under a fixed
 * serial name, and passed through an Android Parcel. writeToParcel writes the entry count and then
 * each key and value in iteration order, and CREATOR reads them back in that same order into an
 * insertion-ordered map.
 */
package lyric.provider.bridge

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.github.proify.lyricon.provider.ProviderMetadata")
class ProviderMetadata(
    val map: Map<String, String?> = emptyMap()
) : Map<String, String?> by map, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The count comes first so createFromParcel knows how many key and value pairs to read.
        dest.writeInt(map.size)
        for ((key, value) in map) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProviderMetadata> = object : Parcelable.Creator<ProviderMetadata> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ProviderMetadata {
                val size = parcel.readInt()
                val map = LinkedHashMap<String?, String?>(size)
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    map[key] = value
                }
                return ProviderMetadata(map as Map<String, String?>)
            }

            override fun newArray(size: Int): Array<ProviderMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }
}
