/*
 * Interface for types that expose a Headers value through getHeaders.
 */
package net.jalvovia;

public interface HasHeaders {
    Headers getHeaders();
}
