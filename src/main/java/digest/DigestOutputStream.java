/*
 * Computes a digest of everything written through it: the constructor resets the supplied
 * MessageDigest, each write feeds bytes into it, and the first close finalizes it into result,
 * which stays null until then.
 */
package digest;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * An output stream which performs calculation of digest of the data written
 * to it
 */
public final class DigestOutputStream extends OutputStream {

    public final MessageDigest digest;
    public boolean closed;

    public byte[] result;

    public DigestOutputStream(MessageDigest digest) {
        digest.reset();
        this.digest = digest;
    }

    @Override
    public final void close() throws IOException {
        // Returning early keeps result intact, since calling digest() again would yield the hash
        // of empty input.
        if (closed) {
            return;
        }
        closed = true;
        result = digest.digest();
        super.close();
    }

    @Override
    public final void write(int in) throws IOException {
        if (closed) {
            throw new IOException("Stream has been already closed");
        }
        // Only the low eight bits of the int are hashed.
        digest.update((byte) in);
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) throws IOException {
        if (closed) {
            throw new IOException("Stream has been already closed");
        }
        digest.update(buffer, offset, count);
    }

}
