/*
 * Interface extending Y5.u_2 that declares no members of its own.
 */
package net.jalvovia;

public interface MutableParameters extends Y5.u_2 {
}
