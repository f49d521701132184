/*
 * Releases a resource by testing its runtime type in a fixed order: AutoCloseable,
 * ExecutorService, TypedArray, MediaMetadataRetriever, MediaDrm. The first match decides the call
 * and returns. Anything that matches none of them throws IllegalArgumentException.
 */
package coroutine.scope;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ResourceCloser {

    /**
     * Releases a resource by its kind. Executors other than the common pool are shut down and
     * awaited; an interrupt while waiting forces shutdownNow and is restored afterwards.
     */
    public static void close(AutoCloseable closeable) throws Exception {
        if (closeable instanceof AutoCloseable) {
            closeable.close();
            return;
        }
        if (closeable instanceof ExecutorService) {
            ExecutorService executor = (ExecutorService) closeable;
            // The common pool is left alone and the method simply returns.
            if (executor != ForkJoinPool.commonPool()) {
                // An executor that has already terminated is not shut down again.
                boolean terminated = executor.isTerminated();
                if (!terminated) {
                    executor.shutdown();
                    boolean interrupted = false;
                    // Waits in one-day steps until awaitTermination returns true. An
                    // InterruptedException does not end the loop.
                    while (!terminated) {
                        try {
                            terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            // Only the first interrupt escalates to shutdownNow. Later interrupts
                            // just resume waiting.
                            if (!interrupted) {
                                executor.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    // Catching InterruptedException cleared the thread's interrupt status, so it
                    // is set again only after termination is confirmed.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            return;
        }
        if (closeable instanceof TypedArray) {
            ((TypedArray) closeable).recycle();
            return;
        }
        if (closeable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) closeable).release();
            return;
        }
        // A null argument fails every instanceof test and ends up here, throwing
        // IllegalArgumentException.
        if (!(closeable instanceof MediaDrm)) {
            throw new IllegalArgumentException();
        }
        ((MediaDrm) closeable).release();
    }
}
