/*
 * Function that always returns false and reads no state, for callers that need a Boolean supplier.
 */
package app.startup2;

import ink.trantor.coneplayer.MyApplication;

import kotlin.jvm.functions.Function0;

public final class MyApplicationFalseProvider implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        MyApplication.GlobalPrefs globalPrefs = MyApplication.globalPrefs;
        return Boolean.FALSE;
    }
}
