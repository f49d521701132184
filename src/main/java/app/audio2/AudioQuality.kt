package app.audio2

import androidx.annotation.ColorRes
import ink.trantor.coneplayer.R

/** Quality class of a track, from its format (AudioQualityIcons.classifyQuality); tints its tag icon. */
enum class AudioQuality(@ColorRes val colorRes: Int) {
    UNKNOWN(R.color.audio_quality_unknown),
    LOW(R.color.audio_quality_low),
    HQ(R.color.audio_quality_hq),
    SQ(R.color.audio_quality_sq),
    HR(R.color.audio_quality_hr),
    MASTER(R.color.audio_quality_master),
}
