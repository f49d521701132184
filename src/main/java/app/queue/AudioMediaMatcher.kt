/*
 * Kind 0 is a predicate that matches an AudioMediaEntity against the target entity; any other kind
 * fills a DialogBuilder with a resource title and uses the target string as its message.
 */
package app.queue

import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MyApplication
import serializer.DialogBuilder

class AudioMediaMatcher(
  private val kind: Int,
  private val target: Any?,
) : (Any?) -> Any? {
  private fun invoke0(arg: Any?): Any? {
    
    val entity = arg as AudioMediaEntity

    // The match compares the data field alone, so two entities with equal data count as the same
    // item.
    return entity.data == (target as AudioMediaEntity).data
  }

  private fun invoke1(arg: Any?): Any? {
    
    val builder = arg as DialogBuilder

    builder.run {
      title(MyApplication.getInstance().getString(2131951662))
      message(target as String)
    }

    return Unit
  }

  override fun invoke(arg: Any?): Any? = when (kind) {
    0 -> invoke0(arg)
    else -> invoke1(arg)
  }
}
