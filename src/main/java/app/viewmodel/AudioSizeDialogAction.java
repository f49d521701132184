package app.viewmodel;

import ink.trantor.coneplayer.ArtworkUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import serializer.DialogBuilder;

public final class AudioSizeDialogAction implements Function1 {
    public final int audioSize;
    public final String template;

    public AudioSizeDialogAction(String str, int i) {
        this.template = str;
        this.audioSize = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DialogBuilder dialogBuilder = (DialogBuilder) obj;
        // Uses the same fixed title resource as DialogTextAction.
        String title = ArtworkUtils.getString(2131951738);
        DialogBuilder.setTitle(dialogBuilder, title);
        // The key audioSize in the template becomes the size as decimal text. For example, 42 is
        // written as "42".
        dialogBuilder.setMessage(this.template.replace("audioSize", String.valueOf(this.audioSize)));
        return Unit.INSTANCE;
    }
}
