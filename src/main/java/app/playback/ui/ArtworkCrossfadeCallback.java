/*
 * Shows a newly loaded artwork Drawable as the fragment's background. When a previous cover
 * exists, it cross-fades from that cover over 300 ms. The fragment's fallbackCover field holds the
 * last drawable shown, so each call fades from whatever the call before it set.
 */
package app.playback.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ArtworkCrossfadeCallback implements Function1 {
   public final NormalAlbumFragment fragment;

   public ArtworkCrossfadeCallback(NormalAlbumFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      Drawable newArt = (Drawable)value;
      // A null value leaves both the view and fallbackCover unchanged.
      if (newArt != null) {
         final NormalAlbumFragment fra = this.fragment;
         Drawable old = fra.fallbackCover;
         // The first image is set directly because there is nothing to fade from.
         if (old == null) {
            fra.getBinding().getBackgroundImageView().setImageDrawable(newArt);
         } else {
            TransitionDrawable transitionDrawable = new TransitionDrawable(
                    new Drawable[]{old, newArt}
            );
            fra.getBinding().getBackgroundImageView().setImageDrawable(transitionDrawable);
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(300);
         }

         fra.fallbackCover = newArt;
      }

      return Unit.INSTANCE;
   }
}
