/*
 * Configuration lambda that sets a ClickBuilder's block to a SearchClearOrToggleHandler bound to
 * this tool bar with action 0.
 */
package app.ui

import app.image.ClickBuilder
import ink.trantor.android.base.ui.FileListToolBar

internal class ToolBarClickConfigurer(
    val toolBar: FileListToolBar,
) : (ClickBuilder) -> Unit {
    override fun invoke(clickBuilder: ClickBuilder) {
        clickBuilder.block =
            SearchClearOrToggleHandler(
                toolBar,
                0,
            )
    }
}
