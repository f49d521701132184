/*
 * Groups sixteen view references of a FileListToolBar layout into one immutable holder. The
 * constructor stores each argument exactly as passed and does no lookup or validation, so a null
 * argument stays null in its field. The bar itself doubles as the root.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.FileListToolBar;

import viewbinding.ItemViewBinding;

/**
 * The views of widget_file_list_tool_bar: the action row, the search row and the select row. The
 * root is the FileListToolBar itself, and getRoot returns it.
 */
public final class FileListBinding implements ItemViewBinding {
    public final FileListToolBar rootView;

    /**
     * The fields after rootView follow alphabetical order, not row order, and the constructor
     * takes them in that same order.
     */
    public final LinearLayout actionContainer;
    public final MaterialTextView actionTitle;
    public final AppCompatImageView cleanSearch;
    public final MaterialTextView headerTitle;
    public final AppCompatImageView location;
    public final AppCompatImageView randomPlayAction;
    public final AppCompatImageView searchAction;
    public final LinearLayout searchContainer;
    public final AppCompatEditText searchEditText;
    public final AppCompatImageView selectAddToPlaylist;
    public final LinearLayout selectContainer;
    public final AppCompatImageView selectExit;
    public final MaterialTextView selectInfoText;
    public final AppCompatImageView selectModeAction;
    public final AppCompatImageView sortAction;

    /**
     * Many parameters share a type, such as the eight AppCompatImageView ones, so swapped
     * arguments still compile. Callers must keep this exact order.
     */
    public FileListBinding(FileListToolBar rootView, LinearLayout actionContainer, MaterialTextView actionTitle, AppCompatImageView cleanSearch, MaterialTextView headerTitle, AppCompatImageView location, AppCompatImageView randomPlayAction, AppCompatImageView searchAction, LinearLayout searchContainer, AppCompatEditText searchEditText, AppCompatImageView selectAddToPlaylist, LinearLayout selectContainer, AppCompatImageView selectExit, MaterialTextView selectInfoText, AppCompatImageView selectModeAction, AppCompatImageView sortAction) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.actionTitle = actionTitle;
        this.cleanSearch = cleanSearch;
        this.headerTitle = headerTitle;
        this.location = location;
        this.randomPlayAction = randomPlayAction;
        this.searchAction = searchAction;
        this.searchContainer = searchContainer;
        this.searchEditText = searchEditText;
        this.selectAddToPlaylist = selectAddToPlaylist;
        this.selectContainer = selectContainer;
        this.selectExit = selectExit;
        this.selectInfoText = selectInfoText;
        this.selectModeAction = selectModeAction;
        this.sortAction = sortAction;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
