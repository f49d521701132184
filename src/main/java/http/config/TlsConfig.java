/*
 * Holds the supported TLS protocols, cipher suites and HTTP version policy in final fields.
 * DEFAULT leaves both lists null with HttpVersionPolicy.NEGOTIATE, while the no-arg constructor
 * leaves all three null.
 */
package http.config;

import app.tls.HttpVersionPolicy;

import java.util.Arrays;

/**
 * TLS configuration details.
 */

public final class TlsConfig implements Cloneable {

    public static final TlsConfig DEFAULT = new TlsConfig(null, null, HttpVersionPolicy.NEGOTIATE);

    public final String[] supportedProtocols;
    public final String[] supportedCipherSuites;
    public final HttpVersionPolicy httpVersionPolicy;

    public TlsConfig(
            final String[] supportedProtocols,
            final String[] supportedCipherSuites,
            final HttpVersionPolicy httpVersionPolicy) {
        // The arrays are stored as passed, not copied, so later changes by the caller show through
        // this object and any clone.
        this.supportedProtocols = supportedProtocols;
        this.supportedCipherSuites = supportedCipherSuites;
        this.httpVersionPolicy = httpVersionPolicy;
    }

    public TlsConfig() {
        this(null, null, null);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (TlsConfig) super.clone();
    }

    @Override
    public final String toString() {
        // Arrays.toString prints "null" for a null list; handshakeTimeout has no field and always
        // prints null.
        return "[handshakeTimeout=" + null +
                ", supportedProtocols=" + Arrays.toString(supportedProtocols) +
                ", supportedCipherSuites=" + Arrays.toString(supportedCipherSuites) +
                ", httpVersionPolicy=" + httpVersionPolicy +
                "]";
    }

}
