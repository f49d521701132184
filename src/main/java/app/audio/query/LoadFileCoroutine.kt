package app.audio.query

import app.tags.TagFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

// Reads the file's tags, then hands them to the callback on the main thread.
class LoadFileCoroutine(
  private val path: String,
  private val callback: MultiTaskFunction,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The tags are read on whatever dispatcher runs this coroutine. Only the callback moves to
    // Main.
    val result = TagFetcher.readTags(File(path), false)
    // Switching to Main means the callback can touch the UI, so a main dispatcher must be
    // available.
    withContext(Dispatchers.Main) {
      callback.invoke(result)
    }
  }
}
