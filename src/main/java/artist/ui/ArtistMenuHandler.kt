package artist.ui

import androidx.lifecycle.lifecycleScope
import app.image.launchOnMain
import app.ui.MenuBottomSheetFragment
import bottomsheet.ArtistSelectSheet
import ink.trantor.android.media.audio.ArtistEntity

// 艺术家菜单的点击回调，只处理第 0 项
internal class ArtistMenuHandler(
    private val sheet: ArtistSelectSheet,
    private val fragment: ArtistFragment,
    private val artist: ArtistEntity
) : (MenuBottomSheetFragment.MenuItem2) -> Unit {

    /**
     * Only id 0, the favourite toggle built in ArtistFragment, is handled; the work is launched in
     * the sheet's lifecycle scope.
     */
    override fun invoke(menu: MenuBottomSheetFragment.MenuItem2) {
        if (menu.id == 0) {
            sheet.lifecycleScope.launchOnMain(PageResult(fragment, artist))
        }
    }
}
