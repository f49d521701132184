/*
 * Supplies, on each invoke, a new ValueHolder wrapping a serializer picked by type: 0 selects the
 * AiAnalysisResult serializer and any other value the ServiceRegistry one.
 */
package serializer;

import serialization.ValueHolder;

import kotlin.jvm.functions.Function0;

import model.AiAnalysisResult;
import model.ServiceRegistry;

public final class SerializerSupplier implements Function0 {

    public final int type;

    public SerializerSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        if (i == 0) {
            return new ValueHolder<>(AiAnalysisResult.Companion.serializer());
        }
        return new ValueHolder<>(ServiceRegistry.Companion.serializer());
    }

}
