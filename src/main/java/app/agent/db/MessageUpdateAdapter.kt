/*
 * Rewrites every column of an existing agent_message row from an AgentMessage, matching the row by
 * messageId.
 */
package app.agent.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class MessageUpdateAdapter : EntityDeleteOrUpdateAdapter<AgentMessage>() {
    /**
     * UPDATE OR ABORT makes any constraint violation abort this statement and roll back its
     * changes rather than skip or replace the row.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `agent_message` SET `messageId` = ?,`sessionId` = ?,`role` = ?,`content` = ?,`action_payload` = ?,`status` = ?,`timestamp` = ? WHERE `messageId` = ?"

    override fun bind(statement: SQLiteStatement, entity: AgentMessage) {
        statement.bindLong(1, entity.messageId)
        statement.bindLong(2, entity.sessionId)
        statement.bindText(3, entity.role)
        statement.bindText(4, entity.content)
        if (entity.actionPayload == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, entity.actionPayload)
        }
        statement.bindText(6, entity.status)
        statement.bindLong(7, entity.timestamp)
        // The eighth placeholder is the WHERE key, so messageId is bound twice; an id with no
        // stored row updates nothing.
        statement.bindLong(8, entity.messageId)
    }
}
