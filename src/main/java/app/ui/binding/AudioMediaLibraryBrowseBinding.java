/*
 * Keeps the folder browser's root, its select button, the data and empty groups, the empty
 * animation, the list wrapper and the path text in final fields set once by the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;

/**
 * Views of the folder browser sheet (audio_media_library_browse), bound by the sheet itself.
 */
public final class AudioMediaLibraryBrowseBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialButton btnSelectThisFolder;
    /**
     * groupData and groupEmpty are separate Group views, so showing one state and hiding the other
     * is up to the caller; nothing here ties them together.
     */
    public final Group groupData;
    public final Group groupEmpty;
    public final LottieAnimationView emptyAnimation;
    public final QuickRecyclerViewWrapper rvPlayList;
    public final MaterialTextView tvDisplayPath;

    public AudioMediaLibraryBrowseBinding(ConstraintLayout rootView, MaterialButton btnSelectThisFolder,
                                          Group groupData, Group groupEmpty, LottieAnimationView emptyAnimation,
                                          QuickRecyclerViewWrapper rvPlayList, MaterialTextView tvDisplayPath) {
        this.rootView = rootView;
        this.btnSelectThisFolder = btnSelectThisFolder;
        this.groupData = groupData;
        this.groupEmpty = groupEmpty;
        this.emptyAnimation = emptyAnimation;
        this.rvPlayList = rvPlayList;
        this.tvDisplayPath = tvDisplayPath;
    }

    /**
     * Returns the ConstraintLayout passed as rootView, which fulfils ViewBinding's getRoot.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
