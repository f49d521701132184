package app.dialog2;

import android.content.Context;

import androidx.appcompat.app.b_2;
import androidx.lifecycle.o_2;

import app.db.backup.DatabaseBackup;

import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImportCallback implements Function1 {
	public final Context context;
	public final o_2 lifecycleOwner;
	public final b_2 dialog;

	public ImportCallback(Context context, b_2 dialog, o_2 lifecycleOwner) {
		this.context = context;
		this.lifecycleOwner = lifecycleOwner;
		this.dialog = dialog;
	}

	@Override
	public final Object invoke(Object p1) {
		// p1 must be an InputStream, or this throws ClassCastException.
		InputStream inputStream = (InputStream) p1;
		// RestoreDbCallback receives the same context, dialog and owner.
		DatabaseBackup.restore(this.context, inputStream, new RestoreDbCallback(this.context, this.dialog, this.lifecycleOwner));
		return Unit.INSTANCE;
	}
}
