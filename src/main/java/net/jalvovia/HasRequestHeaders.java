/*
 * Interface for types that expose RequestHeaders through getHeaders.
 */
package net.jalvovia;

public interface HasRequestHeaders {
    RequestHeaders getHeaders();
}
