/*
 * Three behaviours are chosen by kind: 0 formats a byte as hex, 1 reads the track field of an
 * AudioMediaEntity, and any other value opens a DirListFragment on top of the current screen.
 */
package app.navigation

import ink.trantor.coneplayer.R
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.ui.sort.DirListFragment
import ink.trantor.android.media.audio.AudioMediaEntity

class DirListOpener(
  private val kind: Int,
) : (Any?) -> Any? {
  // Formats a byte as two upper-case hex digits
  private fun invoke0(arg: Any?): Any? = "%02X".format(arg as Byte)

  /**
   * The cast throws ClassCastException when arg is not an AudioMediaEntity, null included.
   */
  private fun invoke1(arg: Any?): Any? = (arg as AudioMediaEntity).track

  private fun invoke2(arg: Any?): Any? {
    val fragmentManager = arg as FragmentManager
    fragmentManager.beginTransaction()
      .setCustomAnimations(R.anim.lcm_enter, 0, R.anim.lcm_enter, 0)
      .add(2131297380, DirListFragment().apply { arguments = Bundle() })
      .addToBackStack("DirListFragment")
      .commit()
    return Unit
  }

  override fun invoke(arg: Any?): Any? = when (kind) {
    0 -> invoke0(arg)
    1 -> invoke1(arg)
    else -> invoke2(arg)
  }
}
