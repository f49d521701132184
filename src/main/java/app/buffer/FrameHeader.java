/*
 * Holds one frame's state: a 4-byte buffer for its length, a payload buffer and a size.
 */
package app.buffer;

import java.nio.ByteBuffer;

public final class FrameHeader {
	public final ByteBuffer lengthBuffer = ByteBuffer.allocate(4);
	public ByteBuffer payload;
	public int size;
}
