/*
 * Sorts DirEntity objects by name through the DirListFragment's collator, which is looked up again
 * on every comparison.
 */
package app.ui.sort;

import ink.trantor.coneplayer.ui.quickitem.dir.DirEntity;

import java.util.Comparator;

public final class NameSortComparator implements Comparator {
    public final DirListFragment owner;

    public NameSortComparator(DirListFragment dirListFragment) {
        this.owner = dirListFragment;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Casting first means a non-DirEntity argument throws ClassCastException before the
        // collator is consulted.
        DirEntity dirEntity = (DirEntity) obj;
        DirEntity dirEntity2 = (DirEntity) obj2;
        return this.owner.getCollator().compare(dirEntity.getName(), dirEntity2.getName());
    }
}
