package listener

import android.view.View
import app.image.saveViewToGallery
import ink.trantor.coneplayer.widget.blur.BlurActivity

/** kind 3: the blur tool's save button writes the shown image to the gallery. */
class SaveImageClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> {
                val activity = target as BlurActivity
                activity.binding.image.saveViewToGallery("blur", "blur_${System.currentTimeMillis()}")
            }
        }
    }
}
