package app.startup;

import android.content.Context;

import java.util.List;

/**
 * Initializer describes a startup component that {@link AppInitializer} instantiates and runs.
 *
 * Key details:
 * - Implementations are instantiated through their no-arg constructor.
 * - {@code create(Context)} performs the initialization and receives the application context;
 *   its result is cached by the caller.
 * - {@code dependencies()} declares other Initializer classes that are created before this one.
 */
public interface Initializer<T> {

    T create(Context context);

    /**
     * Must not return null, because AppInitializer calls isEmpty on the result. Each listed class
     * is also built through its no-arg constructor.
     */
    List<Class<? extends Initializer<?>>> dependencies();
}
