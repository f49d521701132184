/*
 * Holds one lyric line: its timing, right alignment, optional metadata and three text tracks
 * (main, secondary and translation), each with an optional per-word list. It can be serialized
 * with kotlinx.serialization or passed through an Android Parcel. For the Parcel, writeToParcel
 * and CREATOR.createFromParcel must use the same field order. That order is three longs, an
 * alignment int, a metadata flag, and then for each track a string, a presence flag, a count and
 * the words. A field added to one side must be added at the same position in the other.
 */
package app.lyric.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The annotation fixes the serial name, so the serialized form does not follow the Kotlin package.
 * The duration default is computed once from the constructor arguments, so begin 1000 and end 3500
 * give 2500; later changes to begin or end leave duration as it was.
 */
@Serializable
@SerialName("io.github.example.lyricon.lyric.model.RichLyricLine")
data class RichLyricLine(
    /**
     * 该行歌词的开始时间。
     */
    var begin: Long = 0,
    /**
     * 该行歌词的结束时间。
     */
    var end: Long = 0,
    /**
     * 该行歌词持续的时间。
     */
    var duration: Long = end - begin,
    /**
     * 是否将该行歌词对齐到右侧。
     */
    var isAlignedRight: Boolean = false,
    /**
     * 该行歌词的元数据。
     */
    var metadata: LyricMetadata? = null,
    /**
     * 该行歌词的文本内容。
     */
    var text: String? = null,
    /**
     * 该行歌词的单词列表。
     */
    var words: List<LyricWord>? = null,
    /**
     * 该行歌词的次要文本。
     */
    var secondary: String? = null,

    /**
     * 该行歌词的次要文本的单词列表。
     */
    var secondaryWords: List<LyricWord>? = null,

    /**
     * 该行歌词的翻译文本。
     */
    var translation: String? = null,
    /**
     * 该行歌词的翻译文本的单词列表。
     */
    var translationWords: List<LyricWord>? = null
) : Parcelable {
    /**
     * Returns 0 because no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the exact order that createFromParcel reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.begin)
        dest.writeLong(this.end)
        dest.writeLong(this.duration)
        // The Boolean is written as an int, 1 for true and 0 for false.
        dest.writeInt(if (this.isAlignedRight) 1 else 0)
        // The presence flag tells the reader whether a nested LyricMetadata follows; writeString
        // needs no such flag because it encodes null itself.
        if (this.metadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.metadata!!.writeToParcel(dest, flags)
        }

        dest.writeString(this.text)
        if (this.words == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A non-null list is written as flag 1, then its size, then each word in iteration
            // order. An empty list writes 1 and 0, so it comes back as an empty list rather than
            // null.
            val wordIterator: Iterator<*> = this.words!!.iterator()
            dest.writeInt(this.words!!.size)
            while (wordIterator.hasNext()) {
                val word =
                    wordIterator.next() as LyricWord
                word.writeToParcel(dest, flags)
            }
        }

        dest.writeString(this.secondary)
        if (this.secondaryWords == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val secondaryIterator: Iterator<*> = this.secondaryWords!!.iterator()
            dest.writeInt(this.secondaryWords!!.size)
            while (secondaryIterator.hasNext()) {
                val secondaryWord =
                    secondaryIterator.next() as LyricWord
                secondaryWord.writeToParcel(dest, flags)
            }
        }

        dest.writeString(this.translation)
        if (this.translationWords == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val translationIterator: Iterator<*> = this.translationWords!!.iterator()
            dest.writeInt(this.translationWords!!.size)
            while (translationIterator.hasNext()) {
                val translationWord =
                    translationIterator.next() as LyricWord
                translationWord.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RichLyricLine> = object : Parcelable.Creator<RichLyricLine> {
            // Reads must match the write order exactly, because one extra or missing read shifts
            // every value after it.
            override fun createFromParcel(parcel: Parcel): RichLyricLine {
                val begin = parcel.readLong()
                val end = parcel.readLong()
                val duration = parcel.readLong()
                // Any nonzero int reads as true.
                val isAlignedRight = parcel.readInt() != 0
                var metadata: LyricMetadata? = null
                if (parcel.readInt() != 0) {
                    metadata = LyricMetadata.CREATOR.createFromParcel(parcel)
                }

                val text = parcel.readString()
                var words: MutableList<LyricWord>? = null
                if (parcel.readInt() != 0) {
                    // With flag 1 and count 3, exactly three LyricWord records are read, and the
                    // list is presized to that count.
                    val wordCount = parcel.readInt()
                    words = ArrayList(wordCount)

                    for (i in 0..<wordCount) {
                        (words as ArrayList<LyricWord>).add(LyricWord.CREATOR.createFromParcel(parcel))
                    }
                }

                // The secondary track follows the same string, flag, count and words layout as the
                // main track.
                val secondary = parcel.readString()
                var secondaryWords: MutableList<LyricWord>? = null
                if (parcel.readInt() != 0) {
                    val wordCount = parcel.readInt()
                    secondaryWords = ArrayList(wordCount)

                    for (i in 0..<wordCount) {
                        (secondaryWords as ArrayList<LyricWord>).add(
                            LyricWord.CREATOR.createFromParcel(parcel)
                        )
                    }
                }

                // The translation track is last, with the same layout.
                val translation = parcel.readString()
                var translationWords: MutableList<LyricWord>? = null
                if (parcel.readInt() != 0) {
                    val wordCount = parcel.readInt()
                    translationWords = ArrayList(wordCount)

                    for (i in 0..<wordCount) {
                        (translationWords as ArrayList<LyricWord>).add(
                            LyricWord.CREATOR.createFromParcel(parcel)
                        )
                    }
                }

                // Duration is passed explicitly, so the value from the parcel is kept even if it
                // differs from end minus begin.
                return RichLyricLine(
                    begin,
                    end,
                    duration,
                    isAlignedRight,
                    metadata,
                    text,
                    words as List<LyricWord>?,
                    secondary,
                    secondaryWords as List<LyricWord>?,
                    translation,
                    translationWords as List<LyricWord>?
                )
            }

            // Creates an empty array of the requested size, as the Parcelable.Creator contract
            // requires.
            override fun newArray(size: Int): Array<RichLyricLine?> {
                return arrayOfNulls(size)
            }
        }
    }
}
