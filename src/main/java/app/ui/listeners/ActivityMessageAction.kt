/*
 * When invoked, hands the stored message to FileShareUtils.shareFile together with the menu
 * fragment's activity, which must still be attached.
 */
package app.ui.listeners

import app.text.FileShareUtils

// 分享文件
internal class ActivityMessageAction(
    private val fragment: PlayerMenuFragment,
    private val message: String,
) : Function0<Unit> {
    override fun invoke() {
        FileShareUtils.shareFile(
            fragment.requireActivity(),
            message,
        )
    }
}
