package app.ui.sort;

import app.image.BundleUtils;
import app.ui.MenuBottomSheetFragment;
import app.ui.artist.ArtistSelectSheet;

import androidx.lifecycle.LifecycleOwnerKt;

import ink.trantor.coneplayer.ui.quickitem.dir.DirEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Menu callback that performs an action on a selected DirEntity.
 *
 * Key details:
 * - Item id 0 launches ToggleBlockDirLambda, id 1 launches ToggleFavDirLambda; any other id
 *   is ignored.
 * - Both are launched with {@code BundleUtils.launchOnIo} in the sheet's lifecycle scope,
 *   together with the DirListFragment and the DirEntity.
 */
public final class DirActionHandler implements Function1 {
    public final ArtistSelectSheet item;
    public final boolean expanded;
    public final DirListFragment callback;
    public final DirEntity entity;
    public final boolean showHidden;

    public DirActionHandler(ArtistSelectSheet artistSelectSheet, boolean expanded, DirListFragment dirListFragment, DirEntity dirEntity, boolean showHidden) {
        this.item = artistSelectSheet;
        this.expanded = expanded;
        this.callback = dirListFragment;
        this.entity = dirEntity;
        this.showHidden = showHidden;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast assumes the menu passes a MenuItem2; any other argument throws
        // ClassCastException.
        int i = ((MenuBottomSheetFragment.MenuItem2) obj).id;
        if (i == 0) {
            // Blocking takes expanded and favouriting takes showHidden, so each lambda gets only
            // its own flag. The sheet's lifecycle scope cancels the work when the sheet is
            // destroyed.
            BundleUtils.launchOnIo(LifecycleOwnerKt.getLifecycleScope(this.item), new ToggleBlockDirLambda(this.expanded, this.callback, this.entity, null));
        } else if (i == 1) {
            BundleUtils.launchOnIo(LifecycleOwnerKt.getLifecycleScope(this.item), new ToggleFavDirLambda(this.showHidden, this.callback, this.entity, null));
        }
        // Always returns Unit, including for ids other than 0 and 1.
        return Unit.INSTANCE;
    }
}
