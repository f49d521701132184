/*
 * Shows a LicenseEntity in a name/value row, with the name in the name field and the author in the
 * value field. A tap opens the url with an ACTION_VIEW intent, but only when the url is not blank.
 */
package ink.trantor.coneplayer.ui.quickitem.license

import android.content.Intent
import android.net.Uri
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.AudioInfoItemBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * One library of the licence list: its name and author; a tap opens its page.
 */
class LicenseViewHolder(
    private val binding: AudioInfoItemBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? LicenseEntity ?: return
        binding.audioInfoName.text = data.name
        binding.audioInfoValue.text = data.author
        binding.rootView.setOnClickListener {
            if (data.url.isNotBlank()) {
                // FLAG_ACTIVITY_NEW_TASK lets the view's context start the activity even when that
                // context is not an Activity.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // runCatching swallows a failure to start, such as no app handling the link, so
                // the tap then does nothing.
                runCatching { it.context.startActivity(intent) }
            }
        }
    }
}
