package app.launch

import java.util.ArrayList

/**
 * 增量差分的一块：待删除的 ID、待更新的路径、已删除的路径和待移除的键。
 */
data class IncrementalDiffChunk(
    val idsToDelete: ArrayList<String>,
    val pathsToUpdate: ArrayList<String>,
    val pathsDeleted: ArrayList<String>,
    val keysToRemove: ArrayList<String>
)
