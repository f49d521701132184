/*
 * Long-click handler that jumps the queue list to its first item; returning true consumes the
 * event.
 */
package app.queue

import android.view.View

class ScrollToTopLongClickListener(
  private val owner: AudioListFragment,
) : View.OnLongClickListener {
  override fun onLongClick(v: View): Boolean {
    owner.binding.wrapper.recyclerView.scrollToPosition(0)
    return true
  }
}
