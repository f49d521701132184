/*
 * Stand-in for SuperLyricApi (com.hchen.superlyricapi), which no registry here serves. It reports
 * whether the SuperLyric hook module is active on the device; this host has none, so it is never
 * available and no publisher is registered. Written from this app's callers only.
 */
package com.hchen.superlyricapi

object SuperLyricHelper {
    @JvmStatic
    fun isAvailable(): Boolean = false

    @JvmStatic
    fun registerPublisher() {}
}
