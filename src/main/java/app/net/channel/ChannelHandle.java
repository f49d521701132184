/*
 * A closeable, disposable handle around a NIO selectable channel. It exposes state, key state and
 * the closed flag, and turns single interests on or off.
 */
package app.net.channel;

import java.io.Closeable;
import java.nio.channels.SelectableChannel;

import app.coroutine.Disposable;

public interface ChannelHandle extends Closeable, Disposable {
    SelectableChannel getChannel();

    int getState();

    PageResult getKeyState();

    boolean isClosed();

    void setInterest(Interest interest, boolean enabled);
}
