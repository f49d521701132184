/*
 * Observer that reacts to a value by mode. Mode 1 rebuilds the logo list with the current logo
 * marked, and any other mode sizes the playback container from window insets. The value's type
 * must match the mode, or the cast throws.
 */
package app.ui.library

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.quickadapter.QuickItem
import app.settings.handlers.LogoListFragment
import app.ui.binding2.ItemType
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.page.MainFragment
import androidx.core.graphics.Insets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainFragmentObserver(
    private val mode: Int,
    private val fragment: Fragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val libraryFragment = fragment as MusicLibraryCache
                libraryFragment.lifecycleScope.launch(Dispatchers.IO) {
                    delay(100)
                }
            }

            1 -> {
                fragment as LogoListFragment
                // A blank name falls back to the application's default style alias, so an empty
                // value still selects the default logo.
                val componentName = value as String
                (componentName.takeIf { it.isNotBlank() }
                    ?: MyApplication.instance.defaultStyleAlias).let { currentComponentName ->
                    val logos = MyApplication.instance.getLogoEntities()
                    MyApplication.instance.lastError = currentComponentName
                    fragment.adapter.submitListWithCallback(
                        logos.map {
                            val itemType = ItemType.LOGO_ITEM
                            QuickItem(
                                itemType.dataType,
                                itemType.viewType,
                                it,
                                isSelected = it.componentName == currentComponentName
                            )
                        },
                        null
                    )
                }
            }

            else -> {
                val mainFragment = fragment as MainFragment
                val inset = value as Insets
                val statusHeight = inset.top
                val headerHeight = ArtworkUtils.getDimensionFloat(2131166341).toInt()
                // Minimum height is the header dimension plus the top inset; for example, a 140 px
                // header with a 60 px inset gives 200 px.
                mainFragment.binding.playbackPageContainer.minimumHeight = headerHeight + statusHeight
            }
        }
    }
}
