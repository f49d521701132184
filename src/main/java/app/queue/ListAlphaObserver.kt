/*
 * Hides or shows the target AudioListFragment's root view by setting its alpha from an optional
 * Int.
 */
package app.queue

class ListAlphaObserver(
  private val kind: Int,
  private val target: Any?,
) : (Any?) -> Any? {
  private fun invoke0(arg: Any?): Any? {
    
    val enabled = arg as Int?

    val owner = target as AudioListFragment
    (enabled != null && enabled == 1).apply {
      
      // Only exactly 1 hides the list; null, 0 or any other value makes it fully opaque.
      if (this) {
        owner.binding.root.alpha = 0f
      } else {
        owner.binding.root.alpha = 1f
      }
    }

    return Unit
  }

  override fun invoke(arg: Any?): Any? = when (kind) {
    else -> invoke0(arg)
  }
}
