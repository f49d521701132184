package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.trace.TraceSection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * AppInitializer collects and initializes app-level {@link Initializer} implementations.
 *
 * Responsibilities:
 * - Discovers Initializer classes listed in a {@link Bundle} whose entry value equals a string
 *   resource, and initializes them in dependency order.
 * - Caches the objects created by each Initializer, keyed by class.
 *
 * Key details:
 * - Dependencies are initialized before the Initializer that declares them; a dependency cycle
 *   raises an IllegalStateException.
 * - Missing classes and instantiation or creation errors are surfaced as StartupExceptions.
 * - The singleton is created with double-checked locking.
 */
public final class AppInitializer {
    /**
     * Volatile is needed for the double-checked locking in getInstance, so other threads see a
     * fully constructed instance.
     */
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context appContext;
    public final HashSet discovered;
    public final HashMap instances;

    public AppInitializer(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an Activity.
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.instances = new HashMap();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverInitializers(Bundle bundle) {
        // string resource whose value marks initializer entries in the bundle
        String marker = appContext.getString(2131951704);
        if (bundle == null) {
            return;
        }
        try {
            HashSet initializing = new HashSet();
            Iterator keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // With a null default, getString yields null for absent or non-string values, and
                // null never equals the marker.
                if (marker.equals(bundle.getString(key, null))) {
                    Class<?> cls = Class.forName(key);
                    // Listed classes that do not implement Initializer are skipped without error.
                    if (Initializer.class.isAssignableFrom(cls)) {
                        discovered.add(cls);
                    }
                }
            }
            // HashSet order is unspecified, so only dependencies() decides which initializer runs
            // first.
            Iterator classes = discovered.iterator();
            while (classes.hasNext()) {
                initialize((Class) classes.next(), initializing);
            }
        } catch (ClassNotFoundException e) {
            throw new StartupException(e);
        }
    }

    public final Object initialize(Class cls, HashSet initializing) {

        Object obj;
        boolean tracing = TraceSection.isEnabled();
        try {
            if (tracing) {
                TraceSection.beginSection(cls.getSimpleName());
            }
            // A class still in this set is being built further up the current call chain. When the
            // cycle is reached through a dependency, the caller's catch wraps this exception in a
            // StartupException.
            if (initializing.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            // This checks containsKey rather than testing for null, so a null result from create
            // is cached as well.
            if (!instances.containsKey(cls)) {
                initializing.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Iterator it = dependencies.iterator(); it.hasNext(); ) {
                            Class dependency = (Class) it.next();
                            if (!instances.containsKey(dependency)) {
                                initialize(dependency, initializing);
                            }
                        }
                    }
                    obj = initializer.create(appContext);
                    // The class is unmarked only on success; any failure propagates as a
                    // StartupException.
                    initializing.remove(cls);
                    instances.put(cls, obj);
                } catch (Throwable e) {
                    throw new StartupException(e);
                }
            } else {
                obj = instances.get(cls);
            }
            return obj;
        } finally {
            Trace.endSection();
        }
    }
}
