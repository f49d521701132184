/*
 * Click handler that shows a new AudioReportFragment under the fragment's child fragment manager
 * with the tag AudioReportBottomSheet, creating a fresh sheet on every click.
 */
package app.ui.library;

import android.view.View;

import app.audiostats.AudioReportFragment;

public final class AudioReportClickListener implements View.OnClickListener {
    public final MusicLibraryCache fragment;

    public AudioReportClickListener(MusicLibraryCache musicLibraryCache) {
        this.fragment = musicLibraryCache;
    }

    @Override
    public final void onClick(View view) {
        new AudioReportFragment().show(this.fragment.getChildFragmentManager(), "AudioReportBottomSheet");
    }
}
