/*
 * A global layout listener that waits until the fragment's root view has a positive height. It
 * then unregisters itself from the info layout's ViewTreeObserver. If the stored ConstraintLayout
 * also has a positive height, that height is written into the playback view model's
 * getSelectedIndex value.
 */
package app.player.ui2;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewmodel.PlaybackViewModel;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AudioPlaybackFragment fragment;
    public final ConstraintLayout layout;

    public LayoutReadyListener(AudioPlaybackFragment audioPlaybackFragment, ConstraintLayout constraintLayout) {
        this.fragment = audioPlaybackFragment;
        this.layout = constraintLayout;
    }

    @Override
    public final void onGlobalLayout() {
        PlayerViews playerViews = this.fragment.getBinding();
        if (playerViews != null) {
            View root = playerViews.getRoot();
            // Layout passes where the root height is zero are ignored and the listener stays
            // registered, so it runs again on the next pass.
            if (root != null && root.getHeight() > 0) {
                PlayerViews playerViews2 = this.fragment.getBinding();
                if (playerViews2 != null) {
                    View infoLayout = playerViews2.getInfoLayout();
                    if (infoLayout != null) {
                        ViewTreeObserver viewTreeObserver = infoLayout.getViewTreeObserver();
                        if (viewTreeObserver != null) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                    }
                }
                PlaybackViewModel playbackViewModel = this.fragment.getPlaybackViewModel();
                int height = this.layout.getHeight();
                // A zero height for the stored layout is not written, but the listener has already
                // been removed by this point, so no later pass retries.
                if (height > 0) {
                    playbackViewModel.getSelectedIndex().setValue(Integer.valueOf(height));
                }
            }
        }
    }
}
