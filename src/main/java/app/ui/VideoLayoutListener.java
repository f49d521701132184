/*
 * After every layout change, reapplies the scale transform to the video view's texture view. The
 * transform uses the player's current video width, height and unapplied rotation. It returns
 * early, changing nothing, when the texture view, player or video size is missing.
 */
package app.ui;

import android.view.TextureView;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import ink.trantor.android.base.ui.EasyVideoView;

public final class VideoLayoutListener implements android.view.View.OnLayoutChangeListener {
    public final EasyVideoView view;

    public VideoLayoutListener(EasyVideoView view) {
        super();
        this.view = view;
    }

    public final void onLayoutChange(View changedView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {


        EasyVideoView videoView = this.view;
        TextureView textureView = videoView.getTextureView();
        if (textureView == null) {
            return;
        }

        Player player = videoView.getPlayer();
        if (player == null) {
            return;
        }

        VideoSize videoSize = player.getVideoSize();
        if (videoSize == null) {
            return;
        }

        // The rotation the decoder left unapplied is passed along with the size, so the transform
        // can account for it.
        EasyVideoView.applyScaleTransform(textureView, videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees);

    }
}
