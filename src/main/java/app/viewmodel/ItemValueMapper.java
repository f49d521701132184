package app.viewmodel;

import O2.EditableTitle;

import kotlin.jvm.functions.Function1;

public final class ItemValueMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Returns the current value held by the EditableTitle.
        return ((EditableTitle) obj).getValue();
    }
}
