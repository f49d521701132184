package lyric

import io.ktor.utils.io.ByteChannel

// Shared function object; `kind` selects which callback it stands for.
class LyricKaraokeLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Kind 0 needs a LyricFragment target and a Boolean value, and any other kind needs a ByteChannel
        // and a Throwable; a mismatch throws at the cast.
        when (kind) {
            0 -> {
                val fragment = target as LyricFragment
                val isKaraoke = value as Boolean
                val binding = fragment.binding
                binding.lyricView.setIsKaraokeRise(isKaraoke)
            }

            else -> {
                val channel = target as ByteChannel
                val e = value as Throwable
                channel.cancel(e)
            }
        }
    }
}
