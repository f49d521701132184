/*
 * Holds a constant set containing GET, HEAD, OPTIONS and an HttpMethod created with the name
 * TRACE.
 */
package net.jalvovia;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class HttpMethods {
    public static final Set<HttpMethod> methods = SetsKt.setOf(new HttpMethod[]{HttpMethod.GET, HttpMethod.HEAD, HttpMethod.OPTIONS, new HttpMethod("TRACE")});
}
