/*
 * Callback with two uses, picked by the type passed at construction. Type 0 holds a QuickItemData
 * that is cast to LogoEntity, and applying it to a GlobalSettingsStore writes that entity's
 * component name as the logo component. Any other type holds a StreamHandle and closes it when
 * invoked, with the argument cast to Throwable. Whatever either branch throws reaches the caller
 * unchanged.
 */
package app.settings.handlers;

import ink.trantor.coneplayer.store.GlobalSettingsStore;
import ink.trantor.coneplayer.ui.quickitem.logo.LogoEntity;
import ink.trantor.quickui.quickadapter.QuickItemData;

import java.io.Closeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import stream.StreamHandle;

public final class LogoSelectionHandler implements Function1 {
    // Selects which of the two handlers below runs.
    public final int type;
    public final Object holder;

    public LogoSelectionHandler(Object obj, int i) {
        this.type = i;
        this.holder = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The catch covers checked exceptions, such as one thrown by close, and rethrows them
        // through sneakyThrow with their original type instead of a wrapper.
        try {
            int i = this.type;
            Object obj2 = this.holder;
            switch (i) {
                case 0:
                    QuickItemData quickItemData = (QuickItemData) obj2;
                    GlobalSettingsStore globalSettingsStore = (GlobalSettingsStore) obj;
                    // An item that is not a LogoEntity throws ClassCastException, and the catch
                    // below rethrows it as it is.
                    globalSettingsStore.setLogoComponentName(((LogoEntity) quickItemData).getComponentName());
                    break;
                default:
                    Closeable handle = (StreamHandle) obj2;
                    Throwable error = (Throwable) obj;
                    handle.close();
                    break;
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; the throw keyword only lets this statement end
            // the method so it type-checks.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
