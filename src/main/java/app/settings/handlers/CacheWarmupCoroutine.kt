/*
 * Suspends while the application's artist DAO removes all its rows through deleteAll.
 */
package app.settings.handlers

import ink.trantor.coneplayer.MyApplication

suspend fun warmUpCache() {
    val app = MyApplication.app()
    app.getArtistDao().deleteAll()
}
