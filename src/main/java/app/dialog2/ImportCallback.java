/*
 * Takes the input stream it is given and passes it to DatabaseBackup.restoreDatabase along with
 * the context. It also passes a FileCheckCallback built from that same context, the dialog and the
 * lifecycle scope.
 */
package app.dialog2;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleCoroutineScope;

import app.db.backup.DatabaseBackup;

import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImportCallback implements Function1 {
	public final Context context;
	public final LifecycleCoroutineScope lifecycleOwner;
	public final AlertDialog dialog;

	public ImportCallback(Context context, AlertDialog dialog, LifecycleCoroutineScope lifecycleOwner) {
		this.context = context;
		this.lifecycleOwner = lifecycleOwner;
		this.dialog = dialog;
	}

	@Override
	public final Object invoke(Object p1) {
		// Function1 is used raw, so anything other than an InputStream fails this cast with
		// ClassCastException.
		InputStream inputStream = (InputStream) p1;
		DatabaseBackup.INSTANCE.restoreDatabase(this.context, inputStream, new FileCheckCallback(this.context, this.dialog, this.lifecycleOwner));
		return Unit.INSTANCE;
	}
}
