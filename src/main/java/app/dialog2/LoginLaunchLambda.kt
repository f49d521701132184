/*
 * Fetches a path from the stored WebDAV server on the IO dispatcher. It authenticates with the
 * store's account and password, issues a GET and hands the response to ImportCallback. An
 * exception is shown as a long toast instead. A null store does nothing.
 */
package app.dialog2

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import com.thegrizzlylabs.sardineandroid.BasicAuthenticator
import com.thegrizzlylabs.sardineandroid.HttpClientHolder
import ink.trantor.coneplayer.store.WebDAVStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

internal suspend fun loginLaunchLambda(
    store: WebDAVStore?,
    path: String,
    context: Context,
    lifecycleScope: LifecycleCoroutineScope,
    dialog: AlertDialog
): Unit = withContext(Dispatchers.IO) {
    store?.let {
        HttpClientHolder().run {
            // Rebuilding the client with a BasicAuthenticator makes the later get send the store's
            // credentials.
            client =
                (client.newBuilder().authenticator(BasicAuthenticator().apply {
                    userName = store.account
                    password = store.password
                }))
                    .build()
            val callback = ImportCallback(context, dialog, lifecycleScope)
            val baseUrl = URL(store.server)
            URL(baseUrl, path.removeSuffix("/").let {
                (if (it.startsWith("/")) ""
                else "/") + it
            }).toString().let {
                val response = try {
                    get(
                        it,
                        emptyMap()
                    )
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG)
                            .show()
                    }
                    // This ends the whole IO block, so callback never runs after a failed request.
                    return@withContext
                }
                callback(response)
            }
        }
    }
}
