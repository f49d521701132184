/*
 * Concrete session buffer that adds nothing to AbstractSessionBuffer beyond passing the given
 * initial size to it.
 */
package http.io;

public final class PlainSessionBuffer extends AbstractSessionBuffer {
    public PlainSessionBuffer(int i) {
        super(i);
    }
}
