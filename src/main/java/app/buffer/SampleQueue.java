/*
 * Holds the state of a sample pipeline: a bounded sample queue, its handler, a read buffer, a
 * write buffer and a running flag.
 */
package app.buffer;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

public final class SampleQueue {
	/**
	 * Holds at most 1024 samples; once it is full, put blocks and offer returns false.
	 */
	public final ArrayBlockingQueue<Sample> queue = new ArrayBlockingQueue<>(1024);
	public SampleHandler handler;
	public ByteBuffer readBuffer;
	public ByteBuffer writeBuffer;
	public boolean running;
}
