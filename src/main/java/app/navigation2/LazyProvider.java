/*
 * A no-argument Kotlin function whose result depends on the kind given at construction.
 */
package app.navigation2;

import androidx.lifecycle.U_2;

import kotlin.jvm.functions.Function0;

import serialization.internal.IntSerializer;
import serialization.internal.ValueHolder;

public final class LazyProvider implements Function0 {
    public final int kind;

    public LazyProvider(int i2) {
        kind = i2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 builds a new U_2. Any other value wraps the integer serializer in a ValueHolder.
        // Each call returns a new object.
        switch (kind) {
            case 0:
                return new U_2();
            default:
                return new ValueHolder<>(IntSerializer.INSTANCE);
        }
    }
}
