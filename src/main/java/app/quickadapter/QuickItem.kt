/*
 * Wraps a QuickItemData with view and display state. The audio path, the playing flag and the text
 * color are kept in a Bundle that is created on first write. setPlaying and setTextColor set
 * isDirty when they change a stored value.
 */
package app.quickadapter

import android.os.Bundle

import ink.trantor.quickui.quickadapter.QuickItemData

data class QuickItem(
    val dataType: Int,
    val viewType: Int,
    val data: QuickItemData,
    var uiMode: Int = 0,
    var isSelected: Boolean = false,
    var highLightWord: String = "",
    var extraData: Bundle? = null,
    var isDirty: Boolean = false,
) {
    fun getAudioPath(): String? {
        return extraData?.getString("audioPath")
    }

    fun isPlaying(): Boolean {
        return extraData?.getBoolean("isPlaying") ?: false
    }

    fun setPlaying(isPlaying: Boolean) {
        if (extraData == null) extraData = Bundle()

        // isDirty reflects only this call: true when the flag changes and false when it already
        // matched, so this clears any earlier pending change.
        if (isPlaying!=isPlaying()){
            this.isDirty =true
            extraData?.putBoolean("isPlaying", isPlaying)
        }else isDirty = false
    }


    fun setAudioPath(audioPath: String?) {
        if (audioPath == null) return
        if (extraData == null) extraData = Bundle()
        extraData?.putString("audioPath", audioPath)
    }

    fun setTextColor(color: Int) {
        if (extraData == null) extraData = Bundle()

        // A missing key reads as 0, so setting color 0 on a fresh Bundle returns without marking
        // dirty. Unlike setPlaying, an equal color leaves isDirty as it was.
        if (extraData?.getInt("textColor") == color) {
            return
        } else {
            isDirty = true
            extraData?.putInt("textColor", color)
        }
    }

}
