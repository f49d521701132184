/*
 * Inserts or replaces an agent_session row from an AgentSession, binding its six fields in column
 * order.
 */
package app.agent.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class SessionInsertAdapter : EntityInsertAdapter<AgentSession>() {
    /**
     * nullif maps a sessionId of 0 to NULL so SQLite generates the id; an existing nonzero id
     * replaces that session.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `agent_session` (`sessionId`,`title`,`created_at`,`updated_at`,`is_current`,`is_pinned`) VALUES (nullif(?, 0),?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: AgentSession) {
        statement.bindLong(1, entity.sessionId)
        statement.bindText(2, entity.title)
        statement.bindLong(3, entity.createdAt)
        statement.bindLong(4, entity.updatedAt)
        // SQLite has no boolean type, so isCurrent and isPinned are stored as 1 for true and 0 for
        // false.
        statement.bindLong(5, if (entity.isCurrent) {
            1L
        } else {
            0L
        })
        statement.bindLong(6, if (entity.isPinned) {
            1L
        } else {
            0L
        })
    }
}
