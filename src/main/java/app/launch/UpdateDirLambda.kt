package app.launch

import app.audio.query2.AudioEntity
import kotlinx.coroutines.CoroutineScope

/** Writes the scanned track through the audio DAO's upsert; the flag forces the update. */
class UpdateDirLambda(private val repository: MediaScanner, private val target: AudioEntity, private val
enabled: Boolean) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        // The DAO is looked up on each call; target and enabled are passed through unchanged.
        val dao = repository.callback.audioDao2()
        dao.upsert(target, enabled)
    }
}
