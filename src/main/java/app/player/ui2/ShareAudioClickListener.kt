/*
 * Shares the current track's file through the system chooser. The path from the _data metadata
 * extra becomes a FileProvider content URI, and the MIME type is looked up through the MediaStore
 * audio URI for the item's media ID.
 */
package app.player.ui2

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import app.text.FileNameBuilder
import java.io.File

// 分享当前播放的音频：从 mediaMetadata.extras 取文件路径，通过 FileProvider 转成 content URI 后触发系统分享选择
class ShareAudioClickListener(private val host: PlayerFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val item = host.playbackViewModel.currentMediaItem.value ?: return
        // Returns silently when there is no current item or no _data extra.
        val path = item.mediaMetadata.extras?.getString("_data") ?: return

        val activity = host.requireActivity()
        val fileProviderAuthority =
            FileNameBuilder.build(host.requireActivity().packageName, ".fileProvider")
        val fileUri: Uri? = FileProvider.getUriForFile(
            activity,
            fileProviderAuthority,
            File(path)
        )

        val queryUri: Uri = ContentUris.withAppendedId(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            item.mediaId.toLongOrNull() ?: 0L
        )
        val mimeType = host.requireContext().contentResolver.getType(queryUri) ?: "audio/*"

        // The stream is attached only when a URI was produced.
        ShareCompat.IntentBuilder(host.requireActivity())
            .setType(mimeType)
            .apply { if (fileUri != null) addStream(fileUri) }
            .setChooserTitle("Share audio file")
            .startChooser()
    }
}
