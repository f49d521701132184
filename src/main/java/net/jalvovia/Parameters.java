/*
 * Interface extending Y5.t_2; EMPTY refers to the single ParametersHolder instance.
 */
package net.jalvovia;

public interface Parameters extends Y5.t_2 {
    public static final ParametersHolder EMPTY = ParametersHolder.INSTANCE;

    public static final class ParametersHolder {
        public static final ParametersHolder INSTANCE = new ParametersHolder();
    }
}
