/*
 * Acts as a function from an optional page index to a LiveData list of search results for one
 * search type and keyword. For the All type, the clear marker or a blank keyword gives an empty
 * list at once; otherwise the repository's SearchLoader fills the returned LiveData later from an
 * IO coroutine.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.image.launchWithLifecycleIo
import app.quickadapter.QuickItem

class SearchLambda
(private val transform: AlbumRepository.SearchType, private val keyword: String?, private val functional: AlbumRepository) :
    (Int?) -> LiveData<List<QuickItem>> {
    override fun invoke(t: Int?): MutableLiveData<List<QuickItem>>  {
        val mutableLiveData = MutableLiveData<List<QuickItem>>()
        if (this.transform == AlbumRepository.SearchType.All) {
            if ("-----clear result -----" == this.keyword) {
                mutableLiveData.setValue(emptyList())
                return  mutableLiveData
            }
            // A null keyword throws NullPointerException here, while other search types skip both
            // checks and send a null keyword as an empty string.
            if (this.keyword!!.isBlank()) {
                mutableLiveData.setValue(emptyList())
                return mutableLiveData
            }
        }
        functional.launchWithLifecycleIo {
            // A null index becomes 0, and the LiveData is returned at once while SearchLoader sets
            // results later.
            functional.SearchLoader(this.transform, this.keyword ?: "", t ?: 0, mutableLiveData)()
        }
        return mutableLiveData
    }
}
