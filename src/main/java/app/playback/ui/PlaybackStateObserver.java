/*
 * Reacts to a Boolean flag by scaling the cover and starting or pausing the fragment's media. True
 * springs the cover and its container to scale 1.0 and starts the cover video, the background
 * video and the rotation animator. False springs them to normalScale and pauses all three.
 */
package app.playback.ui;

import android.animation.Animator;

import androidx.media3.common.Player;

import animation2.ViewAnimationsKt;
import ink.trantor.android.base.ui.EasyVideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaybackStateObserver implements Function1 {
   public final NormalAlbumFragment fragment;

   public PlaybackStateObserver(NormalAlbumFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      Boolean flag = (Boolean)value;
      final NormalAlbumFragment al = this.fragment;
      // Scaling is skipped in the medium layout and applies only while the player page is open
      // (slide state 0).
      if (!al.isMedium) {
         Integer mode;
         if (flag) {
            mode = al.getAlbumViewModel().getSlideState().getValue();
            // The slide state is read separately in each branch. A null state skips scaling, just
            // as any non-zero state does.
            if (mode != null && mode == 0) {
                ViewAnimationsKt.animateSpringScale(al.getBinding().getCoverView(), 1.0f);
                ViewAnimationsKt.animateSpringScale(al.getBinding().getCoverContainer(), 1.0f);
            }
         } else {
            mode = al.getAlbumViewModel().getSlideState().getValue();
            if (mode != null && mode == 0) {
                ViewAnimationsKt.animateSpringScale(al.getBinding().getCoverView(), al.normalScale);
                ViewAnimationsKt.animateSpringScale(al.getBinding().getCoverContainer(), al.normalScale);
            }
         }
      }

      // Each player and the animator is null-checked before use, because the background video
      // view, its player and rotationAnimator can each be null.
      if (flag) {
          Player player = al.getBinding().getCoverView().getVideoView().getPlayer();
          if (player != null) {
            player.play();
         }

          EasyVideoView binding = al.getBinding().getBackgroundVideoView();
         if (binding != null) {
            Player videoPlayer = binding.getPlayer();
            if (videoPlayer != null) {
               videoPlayer.play();
            }
         }

          Animator animator = al.rotationAnimator;
         if (animator != null) {
            animator.resume();
         }
      } else {
          // Pausing runs background video first, then cover video. The animator is paused rather
          // than cancelled, so a later resume continues from the same point.
          EasyVideoView videoView = al.getBinding().getBackgroundVideoView();
         if (videoView != null) {
            Player videoPlayer = videoView.getPlayer();
            if (videoPlayer != null) {
               videoPlayer.pause();
            }
         }

          Player player = al.getBinding().getCoverView().getVideoView().getPlayer();
         if (player != null) {
              player.pause();
         }

          Animator animator = al.rotationAnimator;
         if (animator != null) {
            animator.pause();
         }
      }

      return Unit.INSTANCE;
   }
}
