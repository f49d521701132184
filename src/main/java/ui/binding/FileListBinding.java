package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.FileListToolBar;

import viewbinding.ItemViewBinding;

/**
 * The root is the FileListToolBar itself, and getRoot returns it. The rest are the title, icon,
 * panel, search field and footer views.
 */
public final class FileListBinding implements ItemViewBinding {
    public final FileListToolBar rootView;

    public final LinearLayout container;

    public final MaterialTextView title;

    public final AppCompatImageView icon;

    public final LinearLayout panel;

    public final AppCompatEditText searchInput;

    public final LinearLayout footer;

    public final MaterialTextView footerInfoText;

    /**
     * Arguments are positional and several share a type, so a swapped pair still compiles; only
     * eight of the sixteen are stored.
     */
    public FileListBinding(FileListToolBar fileListToolBar, LinearLayout linearLayout, MaterialTextView materialTextView, AppCompatImageView appCompatImageView, MaterialTextView materialTextView2, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, LinearLayout linearLayout2, AppCompatEditText appCompatEditText, AppCompatImageView appCompatImageView5, LinearLayout linearLayout3, AppCompatImageView appCompatImageView7, MaterialTextView materialTextView3, AppCompatImageView appCompatImageView8, AppCompatImageView appCompatImageView9) {
        this.rootView = fileListToolBar;
        this.container = linearLayout;
        this.title = materialTextView;
        this.icon = appCompatImageView;
        this.panel = linearLayout2;
        this.searchInput = appCompatEditText;
        this.footer = linearLayout3;
        this.footerInfoText = materialTextView3;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
