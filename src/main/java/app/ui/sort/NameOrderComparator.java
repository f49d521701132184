/*
 * Orders DirEntity objects by name using the owning DirListFragment's collator instead of plain
 * String comparison.
 */
package app.ui.sort;

import ink.trantor.coneplayer.ui.quickitem.dir.DirEntity;

import java.util.Comparator;

public final class NameOrderComparator implements Comparator {
    public final DirListFragment owner;

    public NameOrderComparator(DirListFragment dirListFragment) {
        this.owner = dirListFragment;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments must be DirEntity; anything else fails the cast with a
        // ClassCastException.
        return this.owner.getCollator().compare(((DirEntity) obj).getName(), ((DirEntity) obj2).getName());
    }
}
