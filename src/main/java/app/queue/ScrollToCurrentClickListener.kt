/*
 * Click handler that scrolls the queue so the selected item sits a third of the wrapper's height
 * below the top.
 */
package app.queue

import android.view.View

class ScrollToCurrentClickListener(
  private val owner: AudioListFragment,
) : View.OnClickListener {
  override fun onClick(v: View) {
    owner.adapter.selectedIndex()
      .also {
        owner.layoutManager.scrollToPositionWithOffset(it, owner.binding.wrapper.height / 3)
      }
  }
}
