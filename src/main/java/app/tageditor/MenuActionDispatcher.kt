/*
 * Routes a bottom sheet item click to the tag editor entry whose menu id matches, and ignores
 * unknown ids.
 */
package app.tageditor

import app.ui.MenuBottomSheetFragment

class MenuActionDispatcher(
    private val openersById: Map<Int, DurationDialog.TagEditorApp>
) : (MenuBottomSheetFragment.MenuItem) -> Unit {
    override fun invoke(item: MenuBottomSheetFragment.MenuItem) {
        openersById[item.id]?.open?.invoke()
    }
}
