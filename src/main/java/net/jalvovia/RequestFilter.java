/*
 * Single-method interface that decides whether a given ContentType passes.
 */
package net.jalvovia;

public interface RequestFilter {
    boolean accepts(ContentType contentType);
}
