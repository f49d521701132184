/*
 * Opens a MusicMenuFragment for the given audio entry as a bottom sheet in the held cache's child
 * fragment manager, tagged PlaybackSettingsBottomSheet.
 */
package app.ui.library

class PlaybackSettingsActionE(
    private val receiver: MusicLibraryCache
) : (ink.trantor.android.media.audio.AudioMediaEntity) -> Unit {
    override fun invoke(p1: ink.trantor.android.media.audio.AudioMediaEntity) {
        app.ui.actions.MusicMenuFragment.Factory.newInstance(p1)
            .show(receiver.childFragmentManager, "PlaybackSettingsBottomSheet")
    }
}
