/*
 * The kind picks one of four behaviours: 0 recolours the queue fragment with an Int colour, 1
 * tests a Bundle for a missing key, 2 builds search-driven LiveData for a search type, and 3
 * writes a location string into a settings text view.
 */
package app.queue

import android.content.res.ColorStateList
import android.os.Bundle
import animation2.animateTextColor
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import app.ui.binding2.ItemType
import app.ui.settings.SettingsFragment2
import app.viewmodel.AlbumRepository
import app.viewmodel.SearchQueryAction

class QueueObserver(
  private val kind: Int,
  private val target: Any?,
) : (Any?) -> Any? {
  private fun invoke0(arg: Any?): Any? {
    
    val owner = target as AudioListFragment
    val value = arg as Int

    val adapter = owner.adapter
    val cached = adapter.pendingVolume
    // The row recolouring and the full rebind run only when the colour changed; the header,
    // description and icon tint are set on every call.
    if (cached == null || cached != value) {
      // Storing the colour first lets the next call with the same value skip the loop.
      adapter.pendingVolume = value
      
      
      adapter.filterAudioRows()
        .forEach { item ->
          if (item.dataType == ItemType.AudioItemType.dataType) {
            item.setTextColor(value)
          }
        }

      
      
      // Rebinds every current item, not just the recoloured audio rows.
      adapter.notifyItemRangeChanged(0, adapter.getCurrentItems().size)
    }

    owner.binding.playbackQueueTitle.animateTextColor(value)
    owner.binding.playbackQueueDescription.animateTextColor(value)
    owner.binding.icon.imageTintList =
      ColorStateList.valueOf(value)
    return Unit

  }

  private fun invoke1(arg: Any?): Any? {
    
    val key = arg as String

    // Returns true only when the key is absent.
    return !(target as Bundle).containsKey(key)
  }

  private fun invoke2(arg: Any?): Any? {
    
    val searchType = arg as AlbumRepository.SearchType

    val repo = target as AlbumRepository
    // Each time searchQuery emits, switchMap drops the previous inner LiveData and follows a new
    // SearchQueryAction result.
    @Suppress("UNCHECKED_CAST")
    return repo.searchQuery.switchMap { SearchQueryAction(repo, searchType).invoke(it) as LiveData<Any?> }
  }

  private fun invoke3(arg: Any?): Any? {
    
    val location = arg as String

    val manager = target as SettingsFragment2
    manager.binding.textView.text =
      manager.getString(2131951671, location)
    return Unit
  }

  override fun invoke(arg: Any?): Any? = when (kind) {
    0 -> invoke0(arg)
    1 -> invoke1(arg)
    2 -> invoke2(arg)
    else -> invoke3(arg)
  }
}
