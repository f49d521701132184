package io.buffer;

/**
 * Extends Source with a Buffer2 accessor, peeking, skipping, an exhaustion check, a request for
 * byteCount bytes and reads of single bytes and fixed-width integers.
 */
public interface BufferedSource extends Source {
    int readInto(int p0, byte[] p1, int p2);

    Buffer2 buffer();

    boolean exhausted();

    PeekSource peek();

    byte readByte();

    int readInt();

    long readLong();

    short readShort();

    boolean request(long byteCount);

    void skip(long byteCount);
}
