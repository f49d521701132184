package app.ui

/**
 * Runs once the toolbar is laid out: pads its top by the fragment's status bar height, so the
 * toolbar sits below a transparent status bar.
 */
class ToolbarPostAction(private val fragment: BaseToolbarFragment, private val kind: Int) : Runnable {
    override fun run() {
        val toolbar = fragment.toolbarBinding?.toolBar ?: return
        toolbar.setPadding(toolbar.paddingLeft, fragment.getStatusBarHeight(), toolbar.paddingRight, toolbar.paddingBottom)
    }
}
