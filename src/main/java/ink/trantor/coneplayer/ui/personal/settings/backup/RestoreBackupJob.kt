package ink.trantor.coneplayer.ui.personal.settings.backup

import android.net.Uri
import kotlin.coroutines.Continuation

/** Restores the database from the picked file (BackupUriCallback launches it on the fragment). */
class RestoreBackupJob(
    private val uri: Uri?,
    private val fragment: BackupFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = fragment.restoreFromUri(uri, fragment)
}
