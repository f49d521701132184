/*
 * Collects elements in a raw ArrayList that starts empty and is exposed directly.
 */
package serialization.json;

import java.util.ArrayList;

import kotlin.PublishedApi;

public final class ListBuilder {
    public final ArrayList elements = new ArrayList<>();

    @PublishedApi
    public ListBuilder() {
    }
}
