/*
 * Binds the activity's main layout, whose root is the DrawerLayout, to typed references for
 * navigation, search and the floating toolbar. bind takes an already inflated view, casts the root
 * and finds the other ten views anywhere below it with findViewById. The constructor stores them,
 * and getRoot returns the drawer so the activity can set it as content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.search.SearchView;

import ink.trantor.coneplayer.R;

/**
 * Binding of the main shell (layout main): the drawer, the two nav hosts, the search view with its
 * chips and results, and the floating toolbar of the selected results.
 */
public final class MainBinding implements ViewBinding {
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;
    public final FragmentContainerView lcmNavHostFragment;
    public final SearchView searchView;
    public final ChipGroup chipGroup;
    public final RecyclerView recyclerView;
    public final LinearLayout floatingToolbar;
    public final MaterialButton floatingToolbarButtonLyrics;
    public final MaterialButton floatingToolbarButtonPlay;
    public final MaterialButton floatingToolbarButtonDelete;
    public final MaterialButton floatingToolbarButtonShare;

    /**
     * The last four parameters are named lyrics, play, delete and share and fill the
     * floatingToolbarButton fields in that order. All are MaterialButton, so their order is the
     * only thing keeping each click on the right button.
     */
    public MainBinding(DrawerLayout drawerLayout, NavigationView navigationView, FragmentContainerView lcmNavHostFragment,
                       SearchView searchView, ChipGroup chipGroup, RecyclerView recyclerView, LinearLayout floatingToolbar,
                       MaterialButton lyrics, MaterialButton play, MaterialButton delete, MaterialButton share) {
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.lcmNavHostFragment = lcmNavHostFragment;
        this.searchView = searchView;
        this.chipGroup = chipGroup;
        this.recyclerView = recyclerView;
        this.floatingToolbar = floatingToolbar;
        this.floatingToolbarButtonLyrics = lyrics;
        this.floatingToolbarButtonPlay = play;
        this.floatingToolbarButtonDelete = delete;
        this.floatingToolbarButtonShare = share;
    }

    /**
     * view must be the root of the main layout. Casting it to DrawerLayout throws
     * ClassCastException for any other root.
     */
    public static MainBinding bind(View view) {
        // findViewById returns null for an id that is not in the hierarchy, and no check follows.
        // A layout change that drops one of these ids leaves that field null rather than failing
        // here.
        return new MainBinding((DrawerLayout) view, view.findViewById(R.id.navigation_view),
                view.findViewById(R.id.lcm_nav_host_fragment), view.findViewById(R.id.search_view),
                view.findViewById(R.id.chip_group), view.findViewById(R.id.recycler_view),
                view.findViewById(R.id.floating_toolbar), view.findViewById(R.id.floating_toolbar_button_lyrics),
                view.findViewById(R.id.floating_toolbar_button_play), view.findViewById(R.id.floating_toolbar_button_delete),
                view.findViewById(R.id.floating_toolbar_button_share));
    }

    /**
     * Returns the same DrawerLayout that bind received, so the root's identity is preserved.
     */
    @Override
    public View getRoot() {
        return drawerLayout;
    }
}
