package app.viewmodel;

import app.tags.EditableTitle;

import kotlin.jvm.functions.Function1;

public final class ItemValueMapper implements Function1<EditableTitle, String> {
    @Override // kotlin.jvm.functions.Function1
    public final String invoke(EditableTitle obj) {
        // Returns the track's ReplayGain value held by the EditableTitle.
        return obj.getReplayGainTrack();
    }
}
