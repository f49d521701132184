/*
 * Turns a button tap into one of three actions, chosen by the integer type given at construction,
 * and casts the held fragment to the class that action needs. Type 0 scrolls the favorites list to
 * its selected row. Type 1 stores the artist-split settings and refreshes that screen's state. Any
 * other value saves the banner's image to the gallery. If a type is paired with the wrong fragment
 * class, the tap fails with a ClassCastException.
 */
package app.ui.home

import android.view.View
import base.BaseFragment
import app.image.launchOnIo
import app.image.saveViewToGallery
import app.settings.handlers.ArtistSplitFragment
import app.settings.handlers.warmUpCache
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.store.ArtistSplitSettingsStore
import ui.about.BannerFragment

internal class ActionClickListener(
     val target: BaseFragment,
     val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(type) {
            0->{
                val target = target as FavoriteFragment
                val selectable = target.adapter.selectedIndex()
                // An index of -1 is treated as no selection, so no scroll happens.
                if (selectable != -1) target.binding?.selectionList?.recyclerView?.smoothScrollToPosition(selectable)
            }
            1->{
                val target = target as ArtistSplitFragment
                val settings = target.currentSettings()
                // The cache is cleared before the new value is stored. savedSettings is assigned
                // before updateSaveButton runs, so the button is refreshed against the value just
                // saved.
                ArtistSplitSettingsStore.clearCache()
                AppSettings.artistSplitSettings.saveValue(ArtworkUtils.mainController, settings.normalize().serialize())
                target.savedSettings = settings
                target.updateSaveButton()
                ArtworkUtils.showToastById(R.string.settings_artist_split_saved)
                // The artist table is emptied, so the next media scan rebuilds it with the new split.
                target.launchOnIo { warmUpCache() }
            }
            else->{
                val target = target as BannerFragment
                val binding = target.binding
                if (binding != null) {
                    // The QR code is the image the user taps (avatarImage). The timestamp suffix keeps
                    // file names distinct across repeated saves.
                    binding.avatarImage.saveViewToGallery(MyApplication.instance.getString(R.string.settings_about_display_2), "paypal-${System.currentTimeMillis()}")
                }
            }
        }
    }
}
