/*
 * Lists the backup files on the configured WebDAV server off the main thread and passes the result
 * to ListLoadedCallback, which fills the dialog's list. The nested comparator supplies the name
 * order that the callback sorts by.
 */
package app.dialog2

import android.content.Context
import android.widget.Button
import androidx.lifecycle.LifecycleCoroutineScope
import app.ui.binding.BackupDialogBinding
import ink.trantor.coneplayer.store.WebDAVStore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import webdav.WebDavNode
import com.thegrizzlylabs.sardineandroid.DavResource

class FetchBackupsLambda(
    private val store: WebDAVStore,
    private val context: Context,
    private val scope: LifecycleCoroutineScope,
    private val binding: BackupDialogBinding,
    private val buttonRef: Ref.ObjectRef<Button>
) {

    suspend operator fun invoke() {
        // The network listing runs on the IO dispatcher, and the callback switches back to Main
        // itself before it touches any views.
        withContext(Dispatchers.IO) {
            val dav = WebDavNode(
                store.account,
                store.password,
                store.server,
                true,
                context.getString(2131952590)
            )
            val handler = ListLoadedCallback(scope, binding, buttonRef, context)
            handler(dav.listFiles())
        }
    }

    class ByNameComparator : Comparator<DavResource> {
        /**
         * compareValues puts a resource with a null name before any resource with a non-null name.
         */
        override fun compare(o1: DavResource, o2: DavResource): Int {
            return compareValues(o1.name, o2.name)
        }
    }
}
