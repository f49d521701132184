/*
 * A Material card view declared as a RevealWidget. It carries the reveal contract on a card: build
 * and destroy of the reveal cache, an overlay drawable, a scrim color, and get and set for reveal
 * info.
 */
package app.ui.reveal;

import android.graphics.drawable.Drawable;

import app.reveal.RevealWidget;

import com.google.android.material.card.MaterialCardView;

public class CircularRevealCardView extends MaterialCardView implements RevealWidget {
    @Override // app.reveal.RevealWidget
    public final void buildCircularRevealCache() {
        throw null;
    }

    @Override // app.reveal.RevealWidget
    public final void destroyCircularRevealCache() {
        throw null;
    }

    public Drawable getCircularRevealOverlayDrawable() {
        throw null;
    }

    @Override // app.reveal.RevealWidget
    public int getCircularRevealScrimColor() {
        throw null;
    }

    @Override // app.reveal.RevealWidget
    public RevealWidget.RevealInfo getRevealInfo() {
        throw null;
    }

    @Override // app.reveal.RevealWidget
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        throw null;
    }

    @Override // app.reveal.RevealWidget
    public void setCircularRevealScrimColor(int i2) {
        throw null;
    }

    @Override // app.reveal.RevealWidget
    public void setRevealInfo(RevealWidget.RevealInfo revealInfo) {
        throw null;
    }

    protected CircularRevealCardView() {
        // The constructor is protected, so instances come only from subclasses.
        super(null, null);
    }
}
