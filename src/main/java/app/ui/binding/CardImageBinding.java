/*
 * Holds a FrameLayout root with its card and image children. inflate builds the tree, attaches it
 * to the parent when asked, and throws if either child cannot be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;

import viewbinding.ItemViewBinding;
import viewutil.ViewFinder;

public final class CardImageBinding implements ItemViewBinding {
    public final FrameLayout root;

    public final MaterialCardView card;

    public final AppCompatImageView image;

    public CardImageBinding(FrameLayout f, MaterialCardView m,
                            AppCompatImageView a) {
        root = f;
        card = m;
        image = a;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static CardImageBinding inflate(LayoutInflater lay, ViewGroup v,
                                           boolean replace) {
        // Passing v with attachToRoot false lets v supply layout params while inflate still
        // returns the new view itself; attaching happens by hand below, so v must be non-null when
        // replace is true.
        View view = lay.inflate(2131493054, v,false);
        if (replace) {
            v.addView(view);
        }
        MaterialCardView card = (MaterialCardView)ViewFinder.findView(view, 2131297443);
        if (card != null) {
            AppCompatImageView image = (AppCompatImageView)ViewFinder.findView(view, 2131297448);
            if (image != null) {
                return new CardImageBinding((FrameLayout) view, card, image);
            }
        }
        // The card is checked first, so with both children missing the message names the card's
        // ID; the image's ID appears only when the card was found.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(card == null ?
                        2131297443 : 2131297448)));
    }
}
