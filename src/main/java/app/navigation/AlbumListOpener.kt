/*
 * A function object whose kind, fixed at construction, selects its behaviour: kind 0 formats a
 * byte as hex, and any other kind opens an album list fragment.
 */
package app.navigation

import ink.trantor.coneplayer.R
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import ui.album2.AlbumListFragment

class AlbumListOpener(
  private val kind: Int,
) : (Any?) -> Any? {
  // Formats a byte as two upper-case hex digits
  private fun invoke0(arg: Any?): Any? = "%02X".format(arg as Byte)

  private fun invoke1(arg: Any?): Any? {
    val fragmentManager = arg as FragmentManager
    // The transaction uses add rather than replace, so the previous fragment stays underneath, and
    // the back-stack entry lets Back pop the new one off.
    fragmentManager.beginTransaction()
      .setCustomAnimations(R.anim.lcm_enter, 0, R.anim.lcm_enter, 0)
      .add(2131297380, AlbumListFragment().apply { arguments = Bundle() })
      .addToBackStack("AlbumListFragment")
      .commit()
    return Unit
  }

  override fun invoke(arg: Any?): Any? = when (kind) {
    0 -> invoke0(arg)
    else -> invoke1(arg)
  }
}
