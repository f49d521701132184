/*
 * Stand-in for the Lyric Getter API (cn.lyric.getter.api), which no registry here serves. It talks
 * to a status-bar lyric hook installed on the device; this host has no such hook, so clearing the
 * published lyric has nothing to reach. Written from this app's callers only.
 */
package cn.lyric.getter.api

class API {
    fun clearLyric() {}
}
