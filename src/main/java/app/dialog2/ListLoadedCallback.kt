/*
 * Receives the WebDAV listing and, on the main thread, hides the progress view and shows the
 * backups in the dialog's list. It then re-enables the positive button that
 * BackupDialogShowListener stored in buttonRef.
 */
package app.dialog2

import android.content.Context
import android.widget.Button
import androidx.lifecycle.LifecycleCoroutineScope
import animation2.enable
import animation2.hide as hideView
import app.ui.attr.SelectableEntity
import app.ui.binding.BackupDialogBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.thegrizzlylabs.sardineandroid.DavResource

class ListLoadedCallback(
    private val scope: LifecycleCoroutineScope,
    private val binding: BackupDialogBinding,
    private val buttonRef: Ref.ObjectRef<Button>,
    private val context: Context
) : (List<DavResource>) -> Unit {
    override fun invoke(backups: List<DavResource>) {

        scope.launch {
            withContext(Dispatchers.Main) {
                binding.progress.hide()
                // Entries whose name equals one string resource are dropped. The rest are sorted
                // by name, wrapped as unselected entries and reversed, so the names a, b, c are
                // shown as c, b, a.
                val backupsList =
                    backups.filterNot { it.name == context.resources.getString(2131951709) }
                        .sortedWith(FetchBackupsLambda.ByNameComparator()).map {
                            SelectableEntity(it, false)
                        }.asReversed()
                binding.webDavList.adapter =
                    ResourceAdapter(backupsList)
                buttonRef.element?.enable()
            }
        }
    }
}
