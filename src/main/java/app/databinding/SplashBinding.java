/*
 * Typed handles on the splash layout's views, filled once by bind so the splash screen reaches
 * each view directly instead of searching the tree each time.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ink.trantor.coneplayer.R;

/**
 * Binding of the splash layout: the splash picture, the two logos and the two permission buttons.
 */
public final class SplashBinding implements ViewBinding {
    /**
     * Outermost view of the layout, and what getRoot hands back to whoever attaches the binding.
     */
    public final ConstraintLayout root;
    public final ImageView splashImage;
    public final ImageView logo1;
    public final ImageView logo2;
    public final MaterialButton btRequestMusicPermission;
    public final MaterialButton btRequestNotificationPermission;

    public SplashBinding(ConstraintLayout root, ImageView splashImage, ImageView logo1, ImageView logo2,
                         MaterialButton btRequestMusicPermission, MaterialButton btRequestNotificationPermission) {
        this.root = root;
        this.splashImage = splashImage;
        this.logo1 = logo1;
        this.logo2 = logo2;
        this.btRequestMusicPermission = btRequestMusicPermission;
        this.btRequestNotificationPermission = btRequestNotificationPermission;
    }

    public static SplashBinding bind(View view) {
        // The view passed in must be the layout's ConstraintLayout root, or the cast throws
        // ClassCastException; each child is then found by its id, and findViewById gives null for
        // an id the layout lacks.
        return new SplashBinding((ConstraintLayout) view, view.findViewById(R.id.splash_image),
                view.findViewById(R.id.logo1), view.findViewById(R.id.logo2),
                view.findViewById(R.id.bt_request_music_permission),
                view.findViewById(R.id.bt_request_notification_permission));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
