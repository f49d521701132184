/*
 * On click, collects the file paths of the adapter's checked audio entities and shows
 * AudioCollectionFragment with them under "audio_string_array"; nothing happens when none are
 * checked.
 */
package app.main

import android.os.Bundle
import android.view.View
import app.playlist.dialog.AudioCollectionFragment

class PlaylistSheetClickListener(private val fragment: MainFragment2) : View.OnClickListener {
    override fun onClick(v: View?) {
        val media = fragment.mediaAdapter.checkedAudioEntities()
        if (media.isNotEmpty()) {
            val sheetFragment = AudioCollectionFragment()
            val paths: MutableList<String> = media.map { it.data }.toMutableList()
            val pathArray = paths.toTypedArray()
            val bundle = Bundle()
            bundle.putStringArray("audio_string_array", pathArray)
            sheetFragment.arguments = bundle
            // Using the child fragment manager ties the sheet to this fragment rather than the
            // activity.
            sheetFragment.show(fragment.childFragmentManager, "PlaybackListCollectionSelectBottomSheet")
        }
    }
}
