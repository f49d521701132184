package ink.trantor.coneplayer.ui.quickitem.aicomment

/**
 * The AI comments kept for one song, as stored in the settings (JSON through Gson).
 */
data class AudioAICommentList(val comments: MutableList<AICommentEntity>)
