/*
 * Binds an AgentMemory into an insert-or-replace statement for agent_memory, filling one
 * placeholder per column in the order the query lists them.
 */
package app.agent.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class MemoryInsertAdapter : EntityInsertAdapter<AgentMemory>() {
    /**
     * nullif(?, 0) turns a factId of 0 into NULL so SQLite generates the key; a nonzero id that
     * already exists replaces that row.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `agent_memory` (`factId`,`fact_content`,`weight`,`extracted_at`) VALUES (nullif(?, 0),?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: AgentMemory) {
        statement.bindLong(1, entity.factId)
        statement.bindText(2, entity.factContent)
        statement.bindLong(3, entity.weight.toLong())
        statement.bindLong(4, entity.extractedAt)
    }
}
