/*
 * Holds two caller-supplied SearchBar views: the first is the root returned by getRoot, the second
 * is kept as secondarySearchBar. No lookup happens here.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.search.SearchBar;

import viewbinding.ItemViewBinding;

public final class SearchBarPairBinding implements ItemViewBinding {
    public final SearchBar root;

    public final SearchBar secondarySearchBar;

    public SearchBarPairBinding(SearchBar s,  SearchBar s2) {
        root = s;
        secondarySearchBar = s2;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
