/*
 * Adapts ItemIconTextBinding.inflate to a three-argument function object, so it can be passed
 * wherever a (LayoutInflater, ViewGroup, Boolean) binding factory is expected.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.functions.Function3
import app.ui.binding.ItemIconTextBinding

object ArtistAlbumItemInflater :
    Function3<LayoutInflater, ViewGroup, Boolean, ItemIconTextBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemIconTextBinding {
        return ItemIconTextBinding.inflate(inflater, parent, attachToParent)
    }

}
