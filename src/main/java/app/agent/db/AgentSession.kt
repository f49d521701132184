/*
 * Room entity for one conversation session, the parent row that agent_message references by
 * sessionId. A new session defaults to unpinned and not current, with created and updated times
 * both set at construction.
 */
package app.agent.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "agent_session")
data class AgentSession(
    @PrimaryKey(autoGenerate = true) val sessionId: Long = 0,
    @ColumnInfo(name = "title") val title: String = "新对话",
    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at") val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "is_current") val isCurrent: Boolean = false,
    @ColumnInfo(name = "is_pinned") val isPinned: Boolean = false,
)
