/*
 * Describes one timed word of a word-by-word lyric line and copies it through a Parcel.
 * writeToParcel emits begin, end and duration as longs, then the text, then a 0/1 flag and, when
 * it is 1, the metadata's own fields. CREATOR must read them back in exactly this order.
 */
package app.lyric.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 逐字歌词行内容数据类。
 *
 * @param begin 该字开始时间。
 * @param end 该字结束时间。
 * @param duration 该字持续时间。
 * @param text 每个字的文本内容。
 * @param metadata 附加信息。
 */
@Serializable
@SerialName("io.github.sample.lyricon.lyric.model.LyricWord")
data class LyricWord(
    val begin: Long = 0L,
    val end: Long = 0L,
    val duration: Long = end - begin,
    val text: String? = null,
    val metadata: LyricMetadata? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeLong(begin)
        dest.writeLong(end)
        // Duration is stored rather than recomputed, so an explicitly passed value survives the
        // round trip; by default, begin 1200 and end 1500 give 300.
        dest.writeLong(duration)
        dest.writeString(text)
        if (metadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            metadata.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LyricWord> = object : Parcelable.Creator<LyricWord> {
            override fun createFromParcel(parcel: Parcel): LyricWord {
                val begin = parcel.readLong()
                val end = parcel.readLong()
                val duration = parcel.readLong()
                val text = parcel.readString()
                var metadata: LyricMetadata? = null
                // Metadata is written inline with no class name, so it is read straight from the
                // current position with LyricMetadata.CREATOR; any nonzero flag counts as present.
                if (parcel.readInt() != 0) {
                    metadata = LyricMetadata.CREATOR.createFromParcel(parcel)
                }
                return LyricWord(begin, end, duration, text, metadata)
            }

            override fun newArray(size: Int): Array<LyricWord?> =
                arrayOfNulls(size)
        }
    }
}
