/*
 * Holds the landscape playback page's display and lyric settings as an immutable value that can be
 * sent in a Parcel. writeToParcel writes each field in declaration order, with booleans stored as
 * 1 or 0 ints. ConfigCreator reads the fields back in that same order, so the two must always
 * change together. CREATOR exposes the creator under the name the Parcelable framework looks up.
 */
package app.landscape

import android.os.Parcel
import android.os.Parcelable

data class LandscapePlaybackConfig(
    val isKeepScreenOn: Boolean,
    val isVideoCoverOn: Boolean,
    val isColorfulBGOn: Boolean,
    val isPlaybackPageDarkMode: Boolean,
    val isDarkEmotionTextColorful: Boolean,
    val dynamicType: Int,
    val lyricFontWeight: Int,
    val useExternalLyricFirst: Boolean,
    val isSimplifiedLyric: Boolean,
    val isKaraokeGradient: Boolean,
    val isKaraokeRise: Boolean,
    val lyricOffset: Long,
    val lineSpacingMult: Float,
    val isHideLyricExtraInfo: Boolean
) : Parcelable {

    /**
     * Nothing written here is a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the wire format. Adding, dropping or swapping a write without the
     * matching change in createFromParcel shifts every later field. For example, a readLong could
     * then consume bytes that were written as two ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isKeepScreenOn) 1 else 0)
        dest.writeInt(if (isVideoCoverOn) 1 else 0)
        dest.writeInt(if (isColorfulBGOn) 1 else 0)
        dest.writeInt(if (isPlaybackPageDarkMode) 1 else 0)
        dest.writeInt(if (isDarkEmotionTextColorful) 1 else 0)
        dest.writeInt(dynamicType)
        dest.writeInt(lyricFontWeight)
        dest.writeInt(if (useExternalLyricFirst) 1 else 0)
        dest.writeInt(if (isSimplifiedLyric) 1 else 0)
        dest.writeInt(if (isKaraokeGradient) 1 else 0)
        dest.writeInt(if (isKaraokeRise) 1 else 0)
        // lyricOffset is the only 64-bit value and lineSpacingMult the only float, so the reader
        // must use readLong and readFloat at exactly these positions.
        dest.writeLong(lyricOffset)
        dest.writeFloat(lineSpacingMult)
        dest.writeInt(if (isHideLyricExtraInfo) 1 else 0)
    }

    class ConfigCreator : Parcelable.Creator<LandscapePlaybackConfig> {
        /**
         * Each boolean is decoded as "not zero", so 1 reads as true and any other nonzero int
         * would also read as true.
         */
        override fun createFromParcel(parcel: Parcel): LandscapePlaybackConfig {
            return LandscapePlaybackConfig(
                isKeepScreenOn = parcel.readInt() != 0,
                isVideoCoverOn = parcel.readInt() != 0,
                isColorfulBGOn = parcel.readInt() != 0,
                isPlaybackPageDarkMode = parcel.readInt() != 0,
                isDarkEmotionTextColorful = parcel.readInt() != 0,
                dynamicType = parcel.readInt(),
                lyricFontWeight = parcel.readInt(),
                useExternalLyricFirst = parcel.readInt() != 0,
                isSimplifiedLyric = parcel.readInt() != 0,
                isKaraokeGradient = parcel.readInt() != 0,
                isKaraokeRise = parcel.readInt() != 0,
                lyricOffset = parcel.readLong(),
                lineSpacingMult = parcel.readFloat(),
                isHideLyricExtraInfo = parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<LandscapePlaybackConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LandscapePlaybackConfig> = ConfigCreator()
    }
}
