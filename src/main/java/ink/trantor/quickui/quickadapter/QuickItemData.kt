package ink.trantor.quickui.quickadapter

/**
 * The data of one list row (QuickItem.data): the text the fast-scroll bubble shows, the search
 * match, and the diff checks. The defaults only compare the kind of data; implementers add their
 * own fields.
 */
interface QuickItemData {
    fun getSectionText(): String

    fun isHit(searchKey: String): Boolean

    fun areItemsTheSame(newItem: QuickItemData): Boolean = javaClass == newItem.javaClass

    fun areContentsTheSame(newItem: QuickItemData): Boolean = javaClass == newItem.javaClass

    /**
     * True for data that holds no state of its own to compare.
     */
    fun isStateless(): Boolean = false
}
