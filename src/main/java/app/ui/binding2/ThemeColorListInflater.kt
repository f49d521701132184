/*
 * Another stateless Function3 factory for CardImageBinding; every call builds a new binding.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.functions.Function3
import app.ui.binding.CardImageBinding

/**
 * Identical to ThemeColorItemInflater: both delegate to CardImageBinding.inflate.
 */
object ThemeColorListInflater : Function3<LayoutInflater, ViewGroup, Boolean, CardImageBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): CardImageBinding {
        // attachToParent is forwarded as is, so that inflate call decides whether the card joins
        // parent.
        return CardImageBinding.inflate(inflater, parent, attachToParent)
    }

}
