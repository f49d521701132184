/*
 * Holds a provider logo's image bytes, type code and colour flag, and can be serialized to JSON
 * and to a Parcel. Equality, hashing and toString are overridden because a data class would
 * compare and print the byte array by reference. Here the bytes are compared by content, and only
 * their count is printed.
 */
package lyric.provider.bridge

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 提供者Logo数据类
 *
 * 表示提供者的标识图片，包含图片数据、类型和颜色信息。
 * 支持位图与 SVG 两种类型，并可标记是否为彩色图片。
 *
 */
@Serializable
@SerialName("io.github.proify.lyricon.provider.ProviderLogo")
data class ProviderLogo(
    /** Logo的二进制数据 */
    val data: ByteArray,
    /** Logo类型（0 为位图，1 为 SVG） */
    val type: Int,
    /** 是否为彩色图片 */
    val colorful: Boolean = false
) : Parcelable {

    /**
     * 比较两个ProviderLogo对象是否相等
     *
     * 比较类型、颜色标志和图片数据内容（逐字节比较）
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProviderLogo) return false

        if (type != other.type) return false
        if (colorful != other.colorful) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    /**
     * 计算ProviderLogo对象的哈希码
     *
     * 基于类型、颜色标志和图片数据内容
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + colorful.hashCode()
        // Uses the content hash so logos that are equal under equals also hash equally.
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String {
        // Any code other than 0 or 1 still prints, labelled Unknown.
        val typeLabel = when (type) {
            0 -> "Bitmap"
            1 -> "SVG"
            else -> "Unknown"
        }

        return buildString {
            append("ProviderLogo(type=")
            append(typeLabel)
            append(", colorful=")
            append(colorful)
            append(", data=")
            append(data.size)
            append(" bytes)")
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order here must match the reads in createFromParcel: array, type, then colour as 1
        // or 0.
        dest.writeByteArray(data)
        dest.writeInt(type)
        dest.writeInt(if (colorful) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProviderLogo> = object : Parcelable.Creator<ProviderLogo> {
            override fun createFromParcel(source: Parcel): ProviderLogo {
                return ProviderLogo(
                    data = source.createByteArray()!!,
                    type = source.readInt(),
                    colorful = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ProviderLogo?> = arrayOfNulls(size)
        }
    }
}
