/*
 * Handles a click on one of two buttons. Kind 0 makes a DayTimelineFragment shuffle all tracks.
 * Any other kind saves a BannerFragment's seeApi view to the gallery.
 */
package app.talreria

import android.view.View
import base.BaseFragment
import app.image.saveViewToGallery
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ui.about.BannerFragment

class WeChatShareListener(private val owner: BaseFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (owner as DayTimelineFragment).shuffleAll()
            else -> (owner as BannerFragment).binding?.let { binding ->
                val button = binding.seeApi
                val description = MyApplication.app().getString(R.string.wechat_share_description)
                // A millisecond timestamp in the name keeps repeated saves apart.
                button.saveViewToGallery(description, "wechat-${System.currentTimeMillis()}")
            }
        }
    }
}
