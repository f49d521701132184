/*
 * Dialog setup action that sets the DialogBuilder's title from a fixed string resource and its
 * message from the stored text, then returns Unit.
 */
package app.viewmodel;

import ink.trantor.coneplayer.ArtworkUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import serializer.DialogBuilder;

public final class DialogTextAction implements Function1 {
    public final String message;

    public DialogTextAction(String str) {
        this.message = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DialogBuilder dialogBuilder = (DialogBuilder) obj;
        String title = ArtworkUtils.getString(2131951738);
        DialogBuilder.setTitle(dialogBuilder, title);
        // The stored message is used exactly as given, with no placeholder replaced.
        dialogBuilder.setMessage(this.message);
        return Unit.INSTANCE;
    }
}
