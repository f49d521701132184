/*
 * Interface extending Y5.t_2; its EMPTY constant refers to the single HeadersHolder instance.
 */
package net.jalvovia;

public interface Headers extends Y5.t_2 {
    public static final HeadersHolder EMPTY = HeadersHolder.INSTANCE;

    public static final class HeadersHolder {
        public static final HeadersHolder INSTANCE = new HeadersHolder();
    }
}
