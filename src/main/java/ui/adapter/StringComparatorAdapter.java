/*
 * Orders two strings with the owning fragment's collator. Arguments that are not Strings make the
 * casts throw ClassCastException.
 */
package ui.adapter;

import java.util.Comparator;

/**
 * Comparator adapter for strings.
 */
public final class StringComparatorAdapter implements Comparator {
    public final GenreListFragment adapter;

    public StringComparatorAdapter(GenreListFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        String s1 = (String) o1;
        String s2 = (String) o2;
        return adapter.collator.compare(s1, s2);
    }
}
