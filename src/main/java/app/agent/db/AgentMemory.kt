/*
 * Room entity for one stored fact in agent_memory; a factId of 0 lets SQLite assign the key, and
 * extractedAt defaults to construction time.
 */
package app.agent.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "agent_memory")
data class AgentMemory(
    @PrimaryKey(autoGenerate = true) val factId: Long = 0,
    @ColumnInfo(name = "fact_content") val factContent: String,
    val weight: Int = 1,
    @ColumnInfo(name = "extracted_at") val extractedAt: Long = System.currentTimeMillis(),
)
