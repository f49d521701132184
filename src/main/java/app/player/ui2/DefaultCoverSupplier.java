/*
 * A Function0 that returns the viewModelFactory held by AppGraph.instance on each call.
 */
package app.player.ui2;

import ink.trantor.coneplayer.AppGraph;

import kotlin.jvm.functions.Function0;

public final class DefaultCoverSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return AppGraph.instance.viewModelFactory;
    }
}
