/*
 * A sealed set of player commands, so a when over PlayerAction can be exhaustive without an else
 * branch. Commands that carry data hold a Long position or one or more AudioMediaEntity values,
 * and the rest are singleton objects.
 */
package app.player.ui2

import ink.trantor.android.media.audio.AudioMediaEntity

sealed class PlayerAction {
    data class SeekTo(val position: Long): PlayerAction()
    data class AddAudioAndSeekTo(val audioMediaEntity: AudioMediaEntity): PlayerAction()
    data class SeekAndResume(val position: Long): PlayerAction()
    data class SeekMediaItemByAudioMedia(val audioMediaEntity: AudioMediaEntity): PlayerAction()
    data class RemoveAudioFromPlayer(val audioMediaEntityList: List<AudioMediaEntity>): PlayerAction()
    /**
     * StopPlayback and ReleasePlayer are plain classes, so two instances are never equal, and code
     * that matches them must use an is check rather than ==.
     */
    class StopPlayback: PlayerAction()
    class ReleasePlayer: PlayerAction()

    data object ShowPlaybackPage : PlayerAction()
    data object PlayOrPause : PlayerAction()
    data object ShowGenreList: PlayerAction()
    data object ShowLocalArtistList: PlayerAction()
    data object ShowLocalAlbumList: PlayerAction()
    data object ShowAudioCollectionList : PlayerAction()
    data object ShowPlaybackQueue : PlayerAction()
    data object FreshPlaybackQueue : PlayerAction()
    data object HidePlaybackQueue : PlayerAction()
    object ShowPlaybackQueueInitial : PlayerAction()
    data object ShowAudioControl : PlayerAction()
    data object HideAudioControl : PlayerAction()
    data object ShowLocalMusicList: PlayerAction()
    data object ShowLRC: PlayerAction()
    data object HideLRC: PlayerAction()
    data object ShowDirList: PlayerAction()
    data object SeekToNextMediaItem: PlayerAction()

}
