/*
 * A Headers implementation whose Map goes to the Y5.x_2 constructor; toString puts "Headers "
 * before a()'s result.
 */
package net.jalvovia;

import java.util.Map;

public final class HeadersImpl extends Y5.x_2 implements Headers {
    public HeadersImpl(Map map) {
        super(map);
    }

    @Override
    public final String toString() {
        return "Headers " + a();
    }
}
