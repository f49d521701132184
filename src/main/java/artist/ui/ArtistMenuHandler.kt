package artist.ui

import androidx.lifecycle.lifecycleScope
import app.image.launchOnIo
import app.ui.MenuBottomSheetFragment
import ink.trantor.android.base.kv.FavArtist
import ink.trantor.android.media.audio.ArtistEntity
import ink.trantor.coneplayer.MyApplication

// 艺术家菜单的点击回调，只处理第 0 项
internal class ArtistMenuHandler(
    private val sheet: MenuBottomSheetFragment,
    private val fragment: ArtistFragment,
    private val artist: ArtistEntity
) : (MenuBottomSheetFragment.MenuItem) -> Unit {

    /**
     * Only id 0, the favourite toggle built in ArtistFragment, is handled; the work is launched in
     * the list's lifecycle scope, which outlives the sheet that the click dismisses.
     */
    override fun invoke(menu: MenuBottomSheetFragment.MenuItem) {
        if (menu.id == 0) {
            fragment.lifecycleScope.launchOnIo {
                // Pinning writes a favourite record, unpinning removes it; the list reloads with
                // the new pin state.
                val dao = MyApplication.instance.getDatabase().favArtistDao()
                if (artist.isPin) dao.deleteByArtist(artist.artist) else dao.replace(FavArtist(artist = artist.artist, favTime = System.currentTimeMillis()))
                fragment.artistViewModel.value.favArtistCache = null
                ArtistListLoader.load(fragment)
            }
        }
    }
}
