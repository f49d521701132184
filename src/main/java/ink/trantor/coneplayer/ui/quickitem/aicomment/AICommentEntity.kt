package ink.trantor.coneplayer.ui.quickitem.aicomment

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One AI-written listener comment on a song, stored as JSON in the settings: the format version
 * it was written in, its author, its text, its like and reply counts, its date and the hot and
 * "god" replies under it.
 */
data class AICommentEntity(
    val commentVersion: Int,
    val userName: String,
    val content: String,
    var likeCount: String,
    var replyCount: String,
    val date: String,
    val hotReply: String,
    val godReply: String
) : QuickItemData {
    /**
     * Comments of an older format (version 0) are not shown.
     */
    fun canDisplay(): Boolean = commentVersion >= 1 && content.isNotBlank()

    /**
     * A comment needs an author and a text to be kept.
     */
    fun isValid(): Boolean = userName.isNotBlank() && content.isNotBlank()

    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = content.contains(searchKey, true)
}
