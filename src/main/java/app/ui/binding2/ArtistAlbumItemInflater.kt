package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ListItemArtistAlbumBinding
import kotlin.jvm.functions.Function3

/**
 * Delegates entirely to the generated inflate, which handles attachToParent and the child lookups
 * itself.
 */
object ArtistAlbumItemInflater :
    Function3<LayoutInflater, ViewGroup, Boolean, ListItemArtistAlbumBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ListItemArtistAlbumBinding {
        return ListItemArtistAlbumBinding.inflate(inflater, parent, attachToParent)
    }

}
