/*
 * Holds request settings in final fields: redirects, authentication, connection request timeout,
 * keep-alive, compression, hard cancellation and protocol upgrade. Instances come from the full
 * constructor, the no-arg constructor or the nested Builder, whose build() supplies fixed values
 * for the settings it does not expose. DEFAULT is a Builder result, so it differs from new
 * RequestConfig(): DEFAULT has redirects on with 50 maximum and authentication on, while the
 * no-arg form turns every flag off.
 */
package http.config;

import app.time.TimeSpan;
import app.time.TimeoutSpec;

import java.util.concurrent.TimeUnit;

/**
 * Immutable class encapsulating request configuration.
 */
public final class RequestConfig implements Cloneable {

    public static final TimeSpan defaultRequestTimeout = TimeSpan.of(3L, TimeUnit.MINUTES);

    public static final TimeoutSpec defaultKeepAlive = new TimeoutSpec(3L, TimeUnit.MINUTES);

    /**
     * Declared after both default constants because build() reads them through qualified names
     * during class initialization; placed above them it would see null for both.
     */
    public static final RequestConfig DEFAULT = new RequestConfig.Builder().build();

    public final boolean redirectsEnabled;
    public final int maxRedirects;
    public final boolean authenticationEnabled;
    public final TimeSpan connectionRequestTimeout;
    public final TimeoutSpec connectionKeepAlive;
    public final boolean contentCompressionEnabled;
    public final boolean hardCancellationEnabled;
    public final boolean protocolUpgradeEnabled;

    public RequestConfig(
            final boolean redirectsEnabled,
            final int maxRedirects,
            final boolean authenticationEnabled,
            final TimeSpan connectionRequestTimeout,
            final TimeoutSpec connectionKeepAlive,
            final boolean contentCompressionEnabled,
            final boolean hardCancellationEnabled,
            final boolean protocolUpgradeEnabled) {

        this.redirectsEnabled = redirectsEnabled;
        this.maxRedirects = maxRedirects;
        this.authenticationEnabled = authenticationEnabled;
        this.connectionRequestTimeout = connectionRequestTimeout;
        this.connectionKeepAlive = connectionKeepAlive;
        this.contentCompressionEnabled = contentCompressionEnabled;
        this.hardCancellationEnabled = hardCancellationEnabled;
        this.protocolUpgradeEnabled = protocolUpgradeEnabled;
    }

    public RequestConfig() {
        // Gives redirects off, 0 max redirects, authentication off and every other flag false,
        // keeping only the two three-minute defaults.
        this(false, 0, false, defaultRequestTimeout, defaultKeepAlive, false, false, false);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone() copies field values, so the clone refers to the same TimeSpan and
        // TimeoutSpec objects as the original.
        return (RequestConfig) super.clone();
    }

    @Override
    public final String toString() {
        // Keys such as proxy, cookieSpec, connectTimeout and responseTimeout have no backing field
        // and always print false or null; only the eight stored fields vary by instance.
        return "[expectContinueEnabled=" + false +
                ", proxy=" + null +
                ", cookieSpec=" + null +
                ", redirectsEnabled=" + redirectsEnabled +
                ", maxRedirects=" + maxRedirects +
                ", circularRedirectsAllowed=" + false +
                ", authenticationEnabled=" + authenticationEnabled +
                ", targetPreferredAuthSchemes=" + null +
                ", proxyPreferredAuthSchemes=" + null +
                ", connectionRequestTimeout=" + connectionRequestTimeout +
                ", connectTimeout=" + null +
                ", responseTimeout=" + null +
                ", connectionKeepAlive=" + connectionKeepAlive +
                ", contentCompressionEnabled=" + contentCompressionEnabled +
                ", hardCancellationEnabled=" + hardCancellationEnabled +
                ", protocolUpgradeEnabled=" + protocolUpgradeEnabled +
                "]";
    }

    /**
     * Builder for RequestConfig. Redirects, content compression, hard cancellation and protocol
     * upgrade start enabled; the built config always uses 50 max redirects, enabled
     * authentication and the default keep-alive.
     */
    public static final class Builder {

        /**
         * Only redirectsEnabled and requestTimeout can be changed after construction; the three
         * final flags are true for every Builder.
         */
        public boolean redirectsEnabled;
        public TimeSpan requestTimeout;
        public final boolean contentCompressionEnabled;
        public final boolean hardCancellationEnabled;
        public final boolean protocolUpgradeEnabled;

        public Builder() {
            this.redirectsEnabled = true;
            this.requestTimeout = RequestConfig.defaultRequestTimeout;
            this.contentCompressionEnabled = true;
            this.hardCancellationEnabled = true;
            this.protocolUpgradeEnabled = true;
        }

        /**
         * A requestTimeout set to null falls back to defaultRequestTimeout, so a fresh Builder and
         * one with a null timeout both build a three-minute connection request timeout.
         */
        public final RequestConfig build() {
            return new RequestConfig(
                    redirectsEnabled,  // redirectsEnabled
                    50,  // maxRedirects
                    true,  // authenticationEnabled
                    requestTimeout != null ? requestTimeout : RequestConfig.defaultRequestTimeout,  // connectionRequestTimeout
                    RequestConfig.defaultKeepAlive,  // connectionKeepAlive
                    contentCompressionEnabled,  // contentCompressionEnabled
                    hardCancellationEnabled,  // hardCancellationEnabled
                    protocolUpgradeEnabled  // protocolUpgradeEnabled
            );
        }

    }
}
