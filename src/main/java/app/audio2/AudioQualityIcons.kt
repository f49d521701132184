/*
 * Maps the stream properties of an audio entity to a quality tier and shows that tier as a tinted
 * tag icon. setEntityQualityIcon reads the entity's MIME types, bit rate, sample rate and bit
 * depth. classifyQuality reduces them to an AudioQuality, and setQualityIcon applies that value's
 * colour and drawable to the view, hiding it for UNKNOWN.
 */
package app.audio2

import android.content.res.ColorStateList
import androidx.appcompat.widget.AppCompatImageView
import animation2.hide
import animation2.show
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.R

object AudioQualityIcons {

    fun setQualityIcon(
        audioQuality: AudioQuality,
        imageView: AppCompatImageView,
    ) {
        // The tint is set before the branch, so it is applied for every value, including UNKNOWN,
        // whose view is then hidden.
        imageView.imageTintList =
            ColorStateList.valueOf(imageView.resources.getColor(audioQuality.colorRes, null))
        when (audioQuality) {
            AudioQuality.UNKNOWN -> {
                hide(imageView)
            }
            AudioQuality.LOW -> {
                show(imageView)
                imageView.setImageResource(R.drawable.audio_quality_tag_3st_24px)
            }
            AudioQuality.HQ -> {
                show(imageView)
                imageView.setImageResource(R.drawable.audio_quality_tag_2st_24px)
            }
            AudioQuality.SQ -> {
                show(imageView)
                imageView.setImageResource(R.drawable.audio_quality_tag_4st_24px)
            }
            AudioQuality.HR -> {
                show(imageView)
                imageView.setImageResource(R.drawable.audio_quality_tag_1st_24px)
            }
            AudioQuality.MASTER -> {
                show(imageView)
                imageView.setImageResource(R.drawable.audio_quality_tag_0st_24px)
            }
        }
    }

    fun setEntityQualityIcon(
        audioMediaEntity: AudioMediaEntity,
        imageView: AppCompatImageView,
    ) {
        val containerMimeType = audioMediaEntity.containerMimeType
        val sampleMimeType = audioMediaEntity.sampleMimeType
        val audioQuality = classifyQuality(
            containerMimeType = containerMimeType,
            bitRate = audioMediaEntity.bitRate,
            sampleRate = audioMediaEntity.sampleRate,
            sampleMimeType = sampleMimeType,
            bitDepth = audioMediaEntity.bitDepth
        )
        setQualityIcon(audioQuality, imageView)
    }

    fun classifyQuality(
        containerMimeType: String?,
        bitRate: Int,
        sampleRate: Int,
        sampleMimeType: String?,
        bitDepth: Int,
    ): AudioQuality {
        // Without a container type no classification is attempted, even when sampleMimeType is
        // present.
        if (containerMimeType == null) {
            return AudioQuality.UNKNOWN
        }
        // The sample MIME type takes precedence. Lossless detection is a case-sensitive substring
        // test, so audio/flac or audio/raw counts as lossless and anything else is treated as
        // lossy.
        val mimeType = sampleMimeType ?: containerMimeType
        val isLossless = mimeType.contains("flac")
            || mimeType.contains("wav")
            || mimeType.contains("alac")
            || mimeType.contains("raw")
        if (isLossless.not()) {
            // Lossy tiers depend only on bit rate: 320000 gives HQ and 256000 gives LOW.
            return if (bitRate >= 260_000) {
                AudioQuality.HQ
            } else {
                AudioQuality.LOW
            }
        }

        // For lossless audio, a sample rate of 192 kHz or more is MASTER regardless of bit depth.
        if (sampleRate >= 192_000) return AudioQuality.MASTER

        // Both limits must hold for SQ: 16-bit 44.1 kHz is SQ, while 24-bit 48 kHz or 16-bit 96
        // kHz is HR.
        return if (bitDepth <= 16 && sampleRate <= 48_000) {
            AudioQuality.SQ
        } else {
            AudioQuality.HR
        }
    }

}
