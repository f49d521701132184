package ink.trantor.android.media.audio

/**
 * The header row before the play history entries; it holds no state.
 */
class AlbumHistoryPlaceHolderEntity : BaseMediaEntity() {
    override fun isStateless(): Boolean = true
}
