/*
 * Contract for reading String and Boolean settings by key with a default fallback, and for writing
 * them back.
 */
package app.report;

import kotlin.Unit;

public interface KeyValueStore {

    String getString(String key, String defaultValue);

    Boolean getBoolean(String key, boolean defaultValue);


    Unit putBoolean(String key, boolean value);

    Unit putString(String key, String value);
}
