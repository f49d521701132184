/*
 * Holds one month's report row as a date string plus caller-supplied lambdas, one loading that
 * month's stats and three resolving a song, album or artist name to an audio entity. Its methods
 * only forward to these lambdas, and loadData passes the stored date with the callback. Any
 * timing, threading or failure handling comes from the loader given in the constructor.
 */
package ink.trantor.coneplayer.ui.quickitem.audioreport.monthlystate

import app.report.MonthlyAudioStats
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.quickui.quickadapter.QuickItemData

class MusicMonthlyStateEntity(
    private val date: String,
    private val dataLoader: (String, DataCallback) -> Unit,
    private val getAudioEntityByNameCaller: suspend (String) -> AudioMediaEntity?,
    private val getAudioEntityByAlbumNameCaller: suspend (String) -> AudioMediaEntity?,
    private val getAudioEntityByArtistNameCaller: suspend (String) -> AudioMediaEntity?
) : QuickItemData {

    /**
     * No section label is given; an empty string is returned.
     */
    override fun getSectionText(): String {
        return ""
    }

    /**
     * No search key ever matches this row.
     */
    override fun isHit(searchKey: String): Boolean {
        return false
    }

    /**
     * Returns false for any newItem, even this same instance, so contents are never reported as
     * equal.
     */
    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        return false
    }

    /**
     * Returns false for any newItem, so no other item is ever reported as the same row.
     */
    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        return false
    }

    fun interface DataCallback {
        fun onDataLoaded(monthlyAudioStats: MonthlyAudioStats)
    }

    /**
     * The callback is passed straight to the loader, together with the date held since
     * construction.
     */
    fun loadData(dataCallback: DataCallback) {
        dataLoader(date, dataCallback)
    }

    suspend fun getAudioEntityByName(name: String): AudioMediaEntity? {
        return getAudioEntityByNameCaller(name)
    }

    suspend fun getAudioEntityByAlbumName(name: String): AudioMediaEntity? {
        return getAudioEntityByAlbumNameCaller(name)
    }

    suspend fun getAudioEntityByArtistName(name: String): AudioMediaEntity? {
        return getAudioEntityByArtistNameCaller(name)
    }
}
