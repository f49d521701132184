/*
 * Pairs a cue callback with a pending flag, which start as null and false.
 */
package app.ui;

public final class RequestHolder<T> {
    public lyrics2.LyricCue.LrcCue callback;
    public boolean pending;

    public RequestHolder() {
        throw null;
    }

    public RequestHolder(int i) {}
}
