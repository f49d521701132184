/*
 * A cancellation exception that carries only a message.
 */
package app.net.channel;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    public JobCancellationException(String str) {
        super(str);
    }
}
