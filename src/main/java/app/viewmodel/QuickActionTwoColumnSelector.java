/*
 * Maps a GlobalSettingsStore to its flag for showing quick actions in two columns, for use as a
 * settings selector.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class QuickActionTwoColumnSelector implements Function1<GlobalSettingsStore, Boolean> {
    @Override // kotlin.jvm.functions.Function1
    public final Boolean invoke(GlobalSettingsStore obj) {
        return obj.getQuickActionInTwoColumn();
    }
}
