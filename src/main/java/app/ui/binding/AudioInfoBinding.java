/*
 * Holds the row's root and ten child views in final public fields, so callers reach each panel,
 * icon and text without looking it up again. The class has no inflate or bind method: whoever
 * builds it passes every view to the constructor, and nothing here checks the views beyond the
 * parameter types.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import viewbinding.ItemViewBinding;

/**
 * The player's audio info row (view_audio_info_container, merged into AudioInfoContainer): the
 * decode, format, headphone and quality panels with their icons and texts. The container looks
 * the views up itself.
 */
public final class AudioInfoBinding implements ItemViewBinding {
    public final FrameLayout root;
    public final LinearLayout audioDecodeContainer;
    public final LinearLayout audioFormatContainer;
    public final LinearLayout headphoneContainer;
    public final AppCompatImageView ivHpCert;
    public final AppCompatImageView ivQuality;
    public final LinearLayout qualityContainer;
    public final TextView audioDecodeText;
    public final TextView audioFormatText;
    public final TextView hpCertTitleText;
    public final TextView infoText;

    public AudioInfoBinding(FrameLayout root, LinearLayout audioDecodeContainer, LinearLayout audioFormatContainer,
                            LinearLayout headphoneContainer, AppCompatImageView ivHpCert, AppCompatImageView ivQuality,
                            LinearLayout qualityContainer, TextView audioDecodeText, TextView audioFormatText,
                            TextView hpCertTitleText, TextView infoText) {
        this.root = root;
        this.audioDecodeContainer = audioDecodeContainer;
        this.audioFormatContainer = audioFormatContainer;
        this.headphoneContainer = headphoneContainer;
        this.ivHpCert = ivHpCert;
        this.ivQuality = ivQuality;
        this.qualityContainer = qualityContainer;
        this.audioDecodeText = audioDecodeText;
        this.audioFormatText = audioFormatText;
        this.hpCertTitleText = hpCertTitleText;
        this.infoText = infoText;
    }

    /**
     * Returns the FrameLayout given as root, the view the ItemViewBinding contract exposes; the
     * fields are set once at construction, so this result never changes.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
