/*
 * Pairs a connect timeout with a socket timeout in final fields; both DEFAULT and the no-arg
 * constructor give a three-minute connect timeout and a null socket timeout.
 */
package http.config;

import app.time.TimeSpan;

import java.util.concurrent.TimeUnit;

/**
 * Connection configuration: connect timeout and socket timeout.
 */

public final class ConnectionConfig implements Cloneable {

    public static final TimeSpan defaultTimeout = TimeSpan.of(3L, TimeUnit.MINUTES);

    /**
     * Relies on defaultTimeout being initialized first, which the order of the static declarations
     * guarantees.
     */
    public static final ConnectionConfig DEFAULT = new ConnectionConfig(defaultTimeout, null);

    public final TimeSpan connectTimeout;
    public final TimeSpan socketTimeout;

    public ConnectionConfig(
            final TimeSpan connectTimeout,
            final TimeSpan socketTimeout) {
        this.connectTimeout = connectTimeout;
        this.socketTimeout = socketTimeout;
    }

    public ConnectionConfig() {
        this(defaultTimeout, null);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (ConnectionConfig) super.clone();
    }

    @Override
    public final String toString() {
        // validateAfterInactivity and timeToLive have no backing fields here, so they always print
        // as null.
        return "[connectTimeout=" + connectTimeout +
                ", socketTimeout=" + socketTimeout +
                ", validateAfterInactivity=" + null +
                ", timeToLive=" + null +
                "]";
    }

}
