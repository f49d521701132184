package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.functions.Function3
import app.ui.binding.ItemIconTextBinding

/**
 * Behaves the same as ArtistAlbumItemInflater: both return a ItemIconTextBinding from the
 * same generated inflate.
 */
object ArtistAlbumListInflater :
    Function3<LayoutInflater, ViewGroup, Boolean, ItemIconTextBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemIconTextBinding {
        return ItemIconTextBinding.inflate(inflater, parent, attachToParent)
    }

}
