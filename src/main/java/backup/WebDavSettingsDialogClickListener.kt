/*
 * On click, builds a dialog from the login layout and prefills its path, host, account and
 * password fields from the view model's current store. It then attaches a DialogShowListener that
 * receives the login callback, the dialog, the lifecycle scope and the binding.
 */
package backup

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dialog2.DialogShowListener
import app.ui.binding.LoginDialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment
import net.jalvovia.OnLoginListener

class WebDavSettingsDialogClickListener(val fragment: BackupFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.requireContext()
        val scope = fragment.lifecycleScope
        // Reads a snapshot at click time, so later store changes do not refill a dialog that is
        // already open.
        val store = fragment.viewModel.storeFlow.value
        val callback = OnLoginListener(fragment, 1)
        val binding = LoginDialogBinding.inflate(LayoutInflater.from(context))
        // Both buttons get null listeners here. Any handling beyond the default dismiss must be
        // attached later.
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(binding.root)
            .setTitle(ArtworkUtils.getString(2131952589))
            .setPositiveButton(ArtworkUtils.getString(2131952426), null)
            .setNegativeButton(ArtworkUtils.getString(2131951845), null)
            .create()
        // Without a saved store, the fields keep whatever the layout defines.
        if (store != null) {
            // editText may be null, in which case that field is simply not filled.
            binding.pathLayout.editText?.text = Editable.Factory.getInstance().newEditable(store.name)
            binding.hostLayout.editText?.text = Editable.Factory.getInstance().newEditable(store.server)
            binding.accountLayout.editText?.text = Editable.Factory.getInstance().newEditable(store.account)
            binding.passwordLayout.editText?.text = Editable.Factory.getInstance().newEditable(store.password)
        }
        // Set before show() so the listener is in place when the dialog first appears.
        dialog.setOnShowListener(DialogShowListener(callback, dialog, scope, binding))
        dialog.show()
    }

}
