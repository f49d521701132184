/*
 * Describes a provider by its package names plus an optional logo and metadata, and can be
 * serialized to JSON and to a Parcel. Equality and hashing use only the two package names, so
 * infos that differ only in logo or metadata compare equal.
 */
package lyric.provider.bridge

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.github.proify.lyricon.provider.ProviderInfo")
data class ProviderInfo(
    val providerPackageName: String,
    val playerPackageName: String,
    val logo: ProviderLogo? = null,
    val metadata: ProviderMetadata? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(providerPackageName)
        dest.writeString(playerPackageName)
        // Each optional part is written as a presence int, 0 or 1, followed by its fields only
        // when 1. For example, a logo with null metadata writes two strings, 1, the logo, then 0.
        if (logo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logo.writeToParcel(dest, flags)
        }
        if (metadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            metadata.writeToParcel(dest, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProviderInfo) return false

        return providerPackageName == other.providerPackageName && playerPackageName == other.playerPackageName
    }

    /**
     * 31-based combination of the same two fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = providerPackageName.hashCode()
        result = 31 * result + playerPackageName.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProviderInfo> = object : Parcelable.Creator<ProviderInfo> {
            override fun createFromParcel(source: Parcel): ProviderInfo {
                // Reads must follow the write order exactly; the non-null asserts hold because
                // both names are always written as non-null strings.
                val providerPackageName = source.readString()!!
                val playerPackageName = source.readString()!!
                return ProviderInfo(
                    providerPackageName = providerPackageName,
                    playerPackageName = playerPackageName,
                    logo = if (source.readInt() == 0) null else ProviderLogo.CREATOR.createFromParcel(source),
                    metadata = if (source.readInt() != 0) ProviderMetadata.CREATOR.createFromParcel(source) else null
                )
            }

            override fun newArray(size: Int): Array<ProviderInfo?> = arrayOfNulls(size)
        }
    }
}
