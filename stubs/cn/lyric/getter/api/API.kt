/*
 * Stand-in for the Lyric Getter API (cn.lyric.getter.api), which no registry here serves. It talks
 * to a status-bar lyric hook installed on the device; this host has no such hook, so the line sent
 * reaches nothing: it is kept as the line the hook would show, until cleared. Written from this
 * app's callers only.
 */
package cn.lyric.getter.api

class API {
    var lyric: String? = null
        private set

    fun sendLyric(lyric: String) {
        this.lyric = lyric
    }

    fun clearLyric() {
        lyric = null
    }
}
