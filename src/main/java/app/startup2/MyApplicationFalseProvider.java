package app.startup2;

import ink.trantor.coneplayer.MyApplication;

import kotlin.jvm.functions.Function0;

public final class MyApplicationFalseProvider implements Function0 {
    /**
     * Always returns Boolean.FALSE, whatever the global preferences hold.
     */
    @Override
    public final Object invoke() {
        MyApplication.GlobalPrefs globalPrefs = MyApplication.globalPrefs;
        return Boolean.FALSE;
    }
}
