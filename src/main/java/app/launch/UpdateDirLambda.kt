package app.launch

import app.mediadb.DirEntry
import kotlinx.coroutines.CoroutineScope

/** 在协程中把目录项及其标志交给目录 DAO 写入。 */
class UpdateDirLambda(private val repository: MediaScanner, private val target: DirEntry, private val
enabled: Boolean) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        // The DAO is looked up on each call; target and enabled are passed through unchanged.
        val dao = repository.callback.dirDao()
        dao.upsert(target, enabled)
    }
}
