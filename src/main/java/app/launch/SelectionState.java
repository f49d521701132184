package app.launch;

import java.util.LinkedHashSet;

/**
 * Tiny container holding two insertion-ordered sets.
 *
 * Key details:
 * - Both collections are LinkedHashSet, so iteration follows insertion order.
 * - Exposed as final fields for direct mutation by owners; this class has no
 *   synchronization or logic of its own.
 */
public final class SelectionState {
    /**
     * Sets ignore duplicate adds, and an element that is re-added keeps its first insertion
     * position.
     */
    public final LinkedHashSet queued = new LinkedHashSet();
    public final LinkedHashSet finished = new LinkedHashSet();
}
