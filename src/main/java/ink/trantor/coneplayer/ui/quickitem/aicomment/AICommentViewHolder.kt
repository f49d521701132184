/*
 * Binds one AICommentEntity into a row: the author, the date, a single text block made of the
 * comment and its replies, and the like count.
 */
package ink.trantor.coneplayer.ui.quickitem.aicomment

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ListItemAiCommentBinding
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * One AI comment: author, date, text with its hot and "god" replies under it, and its likes.
 */
class AICommentViewHolder(
    private val binding: ListItemAiCommentBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        // Data of any other type leaves the row unchanged.
        val data = item.data as? AICommentEntity ?: return
        // Every comment gets the same avatar, whoever the author is.
        binding.avatar.setImageResource(R.drawable.lists_check)
        binding.title.text = data.userName
        binding.subtitle.text = data.date
        // Blank parts are dropped so no empty paragraphs appear; content "Nice", hotReply "" and
        // godReply "Agree" give "Nice\n\nAgree".
        binding.content.text = listOf(data.content, data.hotReply, data.godReply).filter { it.isNotBlank() }.joinToString("\n\n")
        // likeCount is a String and is shown exactly as stored.
        binding.likeCount.text = data.likeCount
    }
}
