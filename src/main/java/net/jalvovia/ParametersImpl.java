/*
 * A Parameters implementation that passes its Map to Y5.x_2; toString puts "Parameters " before
 * a()'s result.
 */
package net.jalvovia;

import java.util.Map;

public final class ParametersImpl extends Y5.x_2 implements Parameters {
    @Override
    public final String toString() {
        return "Parameters " + a();
    }

    public ParametersImpl(Map values) {
        super(values);
    }
}
