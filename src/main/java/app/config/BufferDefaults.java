package app.config;

import app.pool.ByteBufferPool;

/**
 * BufferDefaults provides an application-wide default ByteBufferPool.
 *
 * Key details:
 * - DEFAULT_BUFFER is a single shared ByteBufferPool created with the arguments 2048 and 4098.
 */
public final class BufferDefaults {
    /**
     * One instance is shared application-wide, so every user draws from the same pool.
     */
    public static final ByteBufferPool DEFAULT_BUFFER = new ByteBufferPool(2048, 4098);
}
