package app.report

import ink.trantor.coneplayer.ui.quickitem.whitenoise.WhiteNoiseControllerItemViewHolder
import app.image.ClickBuilder
import app.quickadapter.QuickItem
import androidx.sqlite.SQLiteConnection

/**
 * kind 0 inserts a SkipConfig through the DAO's adapter and returns Unit. Any other kind returns
 * what WhiteNoiseControllerItemViewHolder.bind returns.
 */
class ViewHolderLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val dao = first as SkipConfigDaoImpl
                val config = second as SkipConfig
                val _connection = p1 as SQLiteConnection
                dao.__insertAdapterOnSkipConfig.insert(_connection, config)
                return Unit
            }

            else -> return WhiteNoiseControllerItemViewHolder.bind(
                first as WhiteNoiseControllerItemViewHolder,
                second as QuickItem,
                p1 as ClickBuilder
            )
        }
    }
}
