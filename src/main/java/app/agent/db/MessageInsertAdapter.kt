/*
 * Writes an AgentMessage into agent_message with insert-or-replace; bind fills the seven
 * placeholders in the same column order the query names.
 */
package app.agent.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class MessageInsertAdapter : EntityInsertAdapter<AgentMessage>() {
    /**
     * A messageId of 0 becomes NULL through nullif, so SQLite assigns a new id; a nonzero id that
     * already exists replaces that message.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `agent_message` (`messageId`,`sessionId`,`role`,`content`,`action_payload`,`status`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: AgentMessage) {
        statement.bindLong(1, entity.messageId)
        statement.bindLong(2, entity.sessionId)
        statement.bindText(3, entity.role)
        statement.bindText(4, entity.content)
        // bindText takes a non-null String, so a missing payload is bound as SQL NULL instead.
        if (entity.actionPayload == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, entity.actionPayload)
        }
        statement.bindText(6, entity.status)
        statement.bindLong(7, entity.timestamp)
    }
}
