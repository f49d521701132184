/*
 * Implements Callback without overriding anything, so it uses only the interface's default
 * methods.
 */
package app.settings.handlers;

import callbacks.Callback;

public final class NoOpListener implements Callback {
}
