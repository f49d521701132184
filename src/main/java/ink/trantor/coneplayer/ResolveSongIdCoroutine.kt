/*
 * Turns the audio path of a play event into a MediaStore id, then deletes that audio entry on the
 * main thread. On Android 11 and later it launches a system delete request through the activity's
 * launcher, then also tries a direct delete and shows a toast with the outcome. Below Android 11
 * it deletes the row directly and reports success or failure to the activity's onSongDeleted. The
 * cast to UiEvent.PlayAudioEvent throws for any other event type.
 */
package ink.trantor.coneplayer

import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import app.audio2.AudioMediaSearcher
import kotlinx.coroutines.CoroutineScope
import app.image.BundleUtils
import app.viewmodel.UiEvent

suspend fun resolveSongId(
    mainActivity: MainActivity,
    playRequest: UiEvent,
    scope: CoroutineScope,
) {
    // The id lookup runs on the caller's coroutine before the main-thread launch. A null path leaves songId
    // null and nothing is done.
    val songId = (playRequest as UiEvent.PlayAudioEvent).audioPath
        ?.let { path -> AudioMediaSearcher.getAudioIdByPath(MyApplication.appContext, path) }
    BundleUtils.launchOnMain(scope) {
        if (songId != null) {
            // Ids of zero or below end the main-thread block without deleting anything.
            val songId = songId.takeIf { it > 0L } ?: return@launchOnMain
            // For example, id 42 becomes EXTERNAL_CONTENT_URI with /42 appended, the single item
            // targeted by both deletion paths.
            val contentUri = ContentUris.withAppendedId(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                songId
            )
            
            val deleteRequestLauncher = mainActivity.deleteRequestLauncher
            // Used only on the pre-Android 11 path; the Android 11+ branch never calls it.
            val onDeleteResult: (Boolean) -> Unit = { deleted -> mainActivity.onSongDeleted(deleted) }
            val contentResolver = mainActivity.contentResolver
            
            // Android 11 及以上需要通过系统弹窗请求删除
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The request is built for this one URI; the user's choice comes back through
                // whatever callback deleteRequestLauncher was registered with, not here.
                val pendingIntent = MediaStore.createDeleteRequest(
                    mainActivity.contentResolver,
                    listOf(contentUri)
                )
                deleteRequestLauncher.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
            } else {
                try {
                    // Reports true only when at least one row was removed; zero rows or a
                    // SecurityException both report false.
                    if (contentResolver.delete(contentUri, null, null) > 0) {
                        onDeleteResult(true)
                    } else {
                        onDeleteResult(false)
                    }
                } catch (e: SecurityException) {
                    onDeleteResult(false)
                }
            }
            
            /**
             * 执行物理删除
             */
            fun doActuallyDeleteInIo() {
                try {
                    // Runs right after the system request is launched, inside the same main-thread
                    // block, and reports the row count only through a toast.
                    val rows = contentResolver.delete(
                        contentUri,
                        null,
                        null
                    )
                    if (rows > 0) {
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.delete_success), Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: SecurityException) {
                    // Only a RecoverableSecurityException on Android 11+ stays silent; any other
                    // SecurityException shows the no-permission toast.
                    val recoverableSecurityException = e as? RecoverableSecurityException
                    // Android 11 及以上的可恢复权限异常不提示
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || recoverableSecurityException == null) {
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.delete_no_permission), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) doActuallyDeleteInIo()
        }
    }
}
