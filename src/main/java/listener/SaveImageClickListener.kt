package listener

import android.view.View
import app.image.saveViewToGallery
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.widget.blur.BlurActivity

/** kind 3: the blur tool's save button writes the shown (blurred) image to the gallery. */
class SaveImageClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            else -> with(target as BlurActivity) {
                binding.image.saveViewToGallery(getString(R.string.app_name), "blur-${System.currentTimeMillis()}")
            }
        }
    }
}
