/*
 * A no-argument function whose result depends on the kind given at construction. Each call builds
 * a new result.
 */
package app.navigation2;

import app.factory.FactoryBuilder;
import app.model.Entry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import serialization.internal.ValueHolder;

public final class ModuleFactory implements Function0 {
    public final int kind;

    public ModuleFactory(int i2) {
        kind = i2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                FactoryBuilder builder = new FactoryBuilder();
                InstanceInitializer initializer = new InstanceInitializer(0);
                // For kind 0, the initializer is registered under the Kotlin class of
                // RecentLoader.AlbumPlayTime, and build() returns the finished factory.
                builder.add(Reflection.getOrCreateKotlinClass(RecentLoader.AlbumPlayTime.class), initializer);
                return builder.build();
            default:
                // Any kind other than 0 wraps Entry's serializer in a ValueHolder.
                return new ValueHolder<>(Entry.Serializer.INSTANCE);
        }
    }
}
