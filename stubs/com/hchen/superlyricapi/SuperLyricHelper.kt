/*
 * Stand-in for SuperLyricApi (com.hchen.superlyricapi), which no registry here serves. It reports
 * whether the SuperLyric hook module is active on the device; this host has none, so it is never
 * available and no publisher is registered. A line sent reaches nothing: it is kept as the line the
 * hook would show, until stopped. Written from this app's callers only.
 */
package com.hchen.superlyricapi

object SuperLyricHelper {
    @JvmStatic
    var lyric: String? = null
        private set

    @JvmStatic
    fun isAvailable(): Boolean = false

    @JvmStatic
    fun registerPublisher() {}

    @JvmStatic
    fun sendLyric(lyric: String) {
        this.lyric = lyric
    }

    @JvmStatic
    fun sendStop() {
        lyric = null
    }
}
