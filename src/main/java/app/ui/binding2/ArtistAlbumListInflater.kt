package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ListItemArtistAlbumBinding
import kotlin.jvm.functions.Function3

/**
 * Behaves the same as ArtistAlbumItemInflater: both return a ListItemArtistAlbumBinding from the
 * same generated inflate.
 */
object ArtistAlbumListInflater :
    Function3<LayoutInflater, ViewGroup, Boolean, ListItemArtistAlbumBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ListItemArtistAlbumBinding {
        return ListItemArtistAlbumBinding.inflate(inflater, parent, attachToParent)
    }

}
