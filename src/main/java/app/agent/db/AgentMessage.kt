/*
 * Room entity for one chat message that belongs to an agent_session row through sessionId.
 * Deleting a session cascades to its messages, and the sessionId index serves per-session lookups.
 */
package app.agent.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "agent_message",
    foreignKeys = [
        ForeignKey(
            entity = AgentSession::class,
            parentColumns = ["sessionId"],
            childColumns = ["sessionId"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [Index("sessionId")],
)
/**
 * status defaults to "confirmed" and actionPayload to null, which the adapters bind as SQL NULL.
 */
data class AgentMessage(
    @PrimaryKey(autoGenerate = true) val messageId: Long = 0,
    val sessionId: Long,
    val role: String,
    val content: String,
    @ColumnInfo(name = "action_payload") val actionPayload: String? = null,
    val status: String = "confirmed",
    val timestamp: Long = System.currentTimeMillis(),
)
