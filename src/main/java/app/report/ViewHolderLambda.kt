/*
 * SkipConfigDaoImpl.insert passes this function object to performBlocking. It uses the DAO's
 * single SkipConfigInsertAdapter to write the row on the given connection.
 */
package app.report

import androidx.sqlite.SQLiteConnection

/**
 * Inserts a SkipConfig through the DAO's adapter and returns Unit.
 */
class ViewHolderLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Every kind falls into the else branch, so the kind value does not change the behavior.
        when (kind) {
            else -> {
                val dao = first as SkipConfigDaoImpl
                val config = second as SkipConfig
                val _connection = p1 as SQLiteConnection
                dao.__insertAdapterOnSkipConfig.insert(_connection, config)
                return Unit
            }
        }
    }
}
