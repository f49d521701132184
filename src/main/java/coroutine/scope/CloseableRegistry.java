/*
 * Keeps a closed flag, a lock, an ordered map and an ordered set. The static closeUnchecked helper
 * hands a resource to ResourceCloser and turns checked failures into unchecked ones.
 */
package coroutine.scope;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableRegistry {
    public volatile boolean closed;
    public final SyncLock lock = new SyncLock();
    public final LinkedHashMap entries = new LinkedHashMap<>();
    public final LinkedHashSet closeables = new LinkedHashSet<>();

    public static void closeUnchecked(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                ResourceCloser.close(closeable);
            } catch (Exception e) {
                // The checked exception becomes the cause, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }
}
