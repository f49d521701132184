/*
 * Takes a boolean result and, only when it is true, opens a dialog that lists backups in a
 * RecyclerView. When a store is saved, it starts FetchBackupsLambda in the fragment's lifecycle
 * scope. In every case it installs a BackupDialogShowListener with the same store, binding and
 * scope.
 */
package backup

import android.view.LayoutInflater
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog2.BackupDialogShowListener
import app.dialog2.FetchBackupsLambda
import app.ui.binding.BackupDialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class WebDavTestDialogListener(val fragment: BackupFragment) : (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        if (state) {
            val context = fragment.requireContext()
            val scope = fragment.lifecycleScope
            val store = fragment.viewModel.storeFlow.value
            val binding = BackupDialogBinding.inflate(LayoutInflater.from(context))
            // RecyclerView lays out no items until it has a layout manager, so this is set before
            // any loading starts.
            binding.webDavList.layoutManager = LinearLayoutManager(context)
            val dialog = MaterialAlertDialogBuilder(context)
                .setView(binding.root)
                .setTitle(ArtworkUtils.getString(2131952587))
                .setPositiveButton(ArtworkUtils.getString(2131951912), null)
                .setNegativeButton(ArtworkUtils.getString(2131951845), null)
                .create()
            // Shared between the loading job and the show listener.
            val sharedRef = Ref.ObjectRef<Button>()
            if (store != null) {
                // Launched before show(), so loading may finish before or after the show listener
                // runs. Without a store nothing is fetched, and the show listener still receives
                // the null store.
                scope.launch { FetchBackupsLambda(store, context, scope, binding, sharedRef).invoke() }
            }
            dialog.setOnShowListener(BackupDialogShowListener(sharedRef, dialog, binding, scope, store, context))
            dialog.show()
        }
    }
}
