/*
 * Copies the answer text shown in the favorites fragment's analysis view to the system clipboard
 * as a plain-text clip labelled "ai_answer", then shows a confirmation toast.
 */
package app.ai

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class CopyAnswerClickListener(val fragment: AiFavoritesFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = fragment.requireContext()

        // The as? cast yields null when no ClipboardManager is returned; the copy is then skipped,
        // but the toast below still shows.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

        clipboard?.let {
            val mimeTypes = arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN)

            val binding = fragment.binding

            val text = binding.tvAnalysisContent.text
            val item = ClipData.Item(text)

            val clip = ClipData("ai_answer", mimeTypes, item)
            it.setPrimaryClip(clip)
        }

        ArtworkUtils.showToastById(R.string.copy_to_clipboard)
    }

}
