/*
 * A closed set of one-shot UI signals. Receivers can handle it exhaustively with when, and read
 * the payloads carried by MusicLibRefresh, SyncMediaStore and PlayAudioEvent.
 */
package app.viewmodel

sealed class UiEvent {
    data class MusicLibRefresh(val refresh: Boolean) : UiEvent()
    data object ShowSearch : UiEvent()
    data object InitPipPlayer : UiEvent()
    data object PlayListFresh : UiEvent()
    data object SyncMediaStoreFinish : UiEvent()
    /**
     * Both parameters have defaults, so SyncMediaStore() means a zero delay with no message shown.
     */
    data class SyncMediaStore(val loadDataDelay: Long = 0L, val isShowMsg: Boolean = false) : UiEvent()
    data object OpenDrawer : UiEvent()
    data object CleanMediaCache : UiEvent()
    data object ShowLCMView : UiEvent()
    data object ShowBlockedDirChanged : UiEvent()
    data object ShowProgressBarParticlesChanged : UiEvent()
    data object ToSplashView : UiEvent()
    data object RemoveSplashView : UiEvent()
    /**
     * Unlike the data classes here, PlayAudioEvent compares by identity, so two events with equal
     * fields are not equal.
     */
    class PlayAudioEvent(val audioPath: String, val title: String) : UiEvent()
    object EmptyEvent : UiEvent()
}
