/*
 * A Room insert adapter that writes a SkipConfig's five fields into skip_configs with INSERT OR
 * ABORT, so a constraint conflict fails the insert.
 */
package app.report

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class SkipConfigInsertAdapter : EntityInsertAdapter<SkipConfig>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `skip_configs` (`targetKey`,`matchType`,`skipIntro`,`skipOutro`,`updatedAt`) VALUES (?,?,?,?,?)"

    /**
     * Indexes 1 to 5 follow the column order in createQuery. matchType is widened from Int to Long
     * before binding.
     */
    protected override fun bind(statement: SQLiteStatement, entity: SkipConfig) {
        statement.bindText(1, entity.targetKey)
        statement.bindLong(2, entity.matchType.toLong())
        statement.bindLong(3, entity.skipIntro)
        statement.bindLong(4, entity.skipOutro)
        statement.bindLong(5, entity.updatedAt)
    }
}
