package app.tageditor

import app.ui.MenuList

class MenuActionDispatcher(
    private val openersById: Map<Int, DurationDialog.TagEditorApp>
) : (MenuList.MenuItem) -> Unit {
    override fun invoke(item: MenuList.MenuItem) {
        // Ids missing from the map are ignored, so such a click opens nothing.
        openersById[item.id]?.open?.invoke()
    }
}
