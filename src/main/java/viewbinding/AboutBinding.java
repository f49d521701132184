/*
 * Holds typed references to the views of the fragment_about layout. inflate builds the layout,
 * optionally attaches it, looks up each id under the root with find and passes the results to the
 * constructor in parameter order. The constructor only stores them, and getRoot returns the
 * ScrollView root. The fields are final, so a binding stays tied to the one inflated tree.
 */
package viewbinding;

import static app.ui.binding.BindingViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import ink.trantor.coneplayer.R;

/**
 * The about screen (fragment_about).
 */
public final class AboutBinding implements ViewBinding {
    /**
     * The inflated layout's root, returned by getRoot.
     */
    public final ScrollView rootView;
    /**
     * topAppBar through feedbackButton each come from find with the id of the same name.
     */
    public final LinearLayout topAppBar;
    public final TextView aboutTitle;
    public final AppCompatImageView headerImage;
    public final AppCompatImageView coneAvatar;
    public final TextView appName;
    public final TextView appDescription;
    public final LottieAnimationView loadingIndicator;
    public final LinearLayout github;
    public final LinearLayout githubLink;
    public final LinearLayout website;
    public final LinearLayout websiteItem;
    public final LinearLayout privacy;
    public final LinearLayout privacyItem;
    public final LinearLayout fileInfoButton;
    public final LinearLayout banner;
    public final LinearLayout lyricsDate;
    public final LinearLayout scrollContainer;
    public final LinearLayout card2;
    public final LinearLayout versionChecker;
    public final TextView versionInfo;
    public final TextView uuidValue;
    public final MaterialButton feedbackButton;

    /**
     * Takes views already found, without checks; inflate must keep this parameter order.
     */
    public AboutBinding(ScrollView rootView, LinearLayout topAppBar, TextView aboutTitle,
            AppCompatImageView headerImage, AppCompatImageView coneAvatar, TextView appName,
            TextView appDescription, LottieAnimationView loadingIndicator, LinearLayout github,
            LinearLayout githubLink, LinearLayout website, LinearLayout websiteItem, LinearLayout privacy,
            LinearLayout privacyItem, LinearLayout fileInfoButton, LinearLayout banner,
            LinearLayout lyricsDate, LinearLayout scrollContainer, LinearLayout card2,
            LinearLayout versionChecker, TextView versionInfo, TextView uuidValue,
            MaterialButton feedbackButton) {
        // Each field is assigned once here and never changes.
        this.rootView = rootView;
        this.topAppBar = topAppBar;
        this.aboutTitle = aboutTitle;
        this.headerImage = headerImage;
        this.coneAvatar = coneAvatar;
        this.appName = appName;
        this.appDescription = appDescription;
        this.loadingIndicator = loadingIndicator;
        this.github = github;
        this.githubLink = githubLink;
        this.website = website;
        this.websiteItem = websiteItem;
        this.privacy = privacy;
        this.privacyItem = privacyItem;
        this.fileInfoButton = fileInfoButton;
        this.banner = banner;
        this.lyricsDate = lyricsDate;
        this.scrollContainer = scrollContainer;
        this.card2 = card2;
        this.versionChecker = versionChecker;
        this.versionInfo = versionInfo;
        this.uuidValue = uuidValue;
        this.feedbackButton = feedbackButton;
    }

    /**
     * Gives the ViewBinding root: the ScrollView stored by the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates fragment_about; attachToParent adds the root to parent, which must then be non-null.
     */
    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach off so that inflate returns the layout root itself rather than
        // parent; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the layout's root to be a ScrollView, or it throws ClassCastException.
        // Many arguments share the type LinearLayout, so two swapped ids still compile but bind
        // the wrong views; the find order must follow the constructor's parameters.
        return new AboutBinding((ScrollView) root, find(root, R.id.topAppBar), find(root, R.id.aboutTitle),
                find(root, R.id.headerImage), find(root, R.id.coneAvatar), find(root, R.id.appName),
                find(root, R.id.appDescription), find(root, R.id.loadingIndicator), find(root, R.id.github),
                find(root, R.id.githubLink), find(root, R.id.website), find(root, R.id.websiteItem),
                find(root, R.id.privacy), find(root, R.id.privacyItem), find(root, R.id.fileInfoButton),
                find(root, R.id.banner), find(root, R.id.lyricsDate), find(root, R.id.scrollContainer),
                find(root, R.id.card2), find(root, R.id.versionChecker), find(root, R.id.versionInfo),
                find(root, R.id.uuidValue), find(root, R.id.feedbackButton));
    }
}
