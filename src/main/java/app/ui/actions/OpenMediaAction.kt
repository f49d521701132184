package app.ui.actions

import app.audio2.AudioMediaSearcher
import app.tageditor.DurationDialog
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MyApplication

/**
 * The song menu's "edit metadata" entry: opens the tag editors chosen in the settings for the
 * song, found in the media store by its path; a song the media store does not know opens none.
 */
class OpenMediaAction(private val fragment: MusicMenuFragment, private val audio: AudioMediaEntity) : () -> Unit {
    override fun invoke() {
        val id = AudioMediaSearcher.getAudioIdByPath(MyApplication.getInstance(), audio.data) ?: -1L
        if (id > 0) {
            DurationDialog(id, fragment.activity, fragment.playerViewModel.albumSummaryOrEditApp.value ?: 1).run()
        }
    }
}
