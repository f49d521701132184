/*
 * Handles a click on one of two buttons. Kind 0 makes a DayTimelineFragment play all tracks on
 * repeat. Any other kind saves a BannerFragment's cover image to the gallery.
 */
package app.talreria

import android.view.View
import base.BaseFragment
import app.image.saveViewToGallery
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ui.about.BannerFragment

class AlipayShareListener(private val owner: BaseFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (owner as DayTimelineFragment).playAllRepeat()
            else -> (owner as BannerFragment).binding?.let { binding ->
                val button = binding.coverImage
                val description = MyApplication.app().getString(R.string.wechat_share_description)
                // A millisecond timestamp in the name keeps repeated saves apart.
                button.saveViewToGallery(description, "alipay-${System.currentTimeMillis()}")
            }
        }
    }
}
