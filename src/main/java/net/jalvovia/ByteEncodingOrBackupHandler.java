/*
 * Function1 with two behaviours chosen by kind. When kind is 0, it appends one URL-encoded byte to
 * a StringBuilder target. Any other kind handles a Boolean result for a BackupFragment target. The
 * meaning of flag follows the same split: it chooses '+' for spaces in the first case and holds
 * the autoBackup value in the second.
 */
package net.jalvovia;

import ink.trantor.coneplayer.store.WebDAVStore;
import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment;

import app.ui.binding.FragmentBackupBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.viewmodel.PersistentStore;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class ByteEncodingOrBackupHandler implements Function1 {
    /**
     * Only 0 is handled specially; every other value takes the default branch.
     */
    public final int kind;
    /**
     * Must be a StringBuilder when kind is 0 and a BackupFragment otherwise; a mismatched pairing
     * throws ClassCastException.
     */
    public final Object target;
    public final boolean flag;

    public ByteEncodingOrBackupHandler(int kind, Object target, boolean flag) {

        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Unreserved and safe bytes pass through; others are percent-encoded, spaces optionally as '+'.
                byte byteValue = ((Byte) obj).byteValue();
                // Example: with flag true, a space (32) that is in neither set becomes '+'; with
                // flag false it gets percentEncode's text instead.
                if (UrlEncodingTables.unreservedBytes.contains(Byte.valueOf(byteValue)) || UrlEncodingTables.safeBytes.contains(Byte.valueOf(byteValue))) {
                    ((StringBuilder) this.target).append((char) byteValue);
                } else if (this.flag && byteValue == 32) {
                    ((StringBuilder) this.target).append('+');
                } else {
                    ((StringBuilder) this.target).append(UrlEncodingTables.percentEncode(byteValue));
                }
                return Unit.INSTANCE;
            default:
                // The input must be a Boolean. True stores the flag as autoBackup, and false turns
                // the switch off.
                if (((Boolean) obj).booleanValue()) {
                    PersistentStore<WebDAVStore> webDavStore = ((BackupFragment) this.target).getViewModel().getStoreFlow();
                    WebDAVStore value = webDavStore.getValue();
                    if (value != null) {
                        value.setAutoBackup(this.flag);
                    }
                    // save runs even when getValue returned null, so the store is saved without
                    // having changed.
                    webDavStore.save();
                } else {
                    // When the binding is null, the switch is left untouched.
                    FragmentBackupBinding binding = ((BackupFragment) this.target).binding;
                    MaterialSwitch switchView = binding != null ? binding.autoBackupSwitch : null;
                    if (switchView != null) {
                        switchView.setChecked(false);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
