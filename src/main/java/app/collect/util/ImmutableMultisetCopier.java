/*
 * Copies any collection into an immutable bag, but returns an existing ImmutableBag as is unless
 * it is a partial view. Counts are gathered in an ObjectCountMap sized up front, which a new
 * RegularImmutableBag then wraps; RegularImmutableBag.EMPTY is returned when no element was
 * counted. Bag inputs are copied element by count: a RegularImmutableBag's contents arrays are
 * read directly, and other bags go through entrySet. A plain collection adds each element once, so
 * duplicates raise that element's count.
 */
package app.collect.util;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import app.base.Checks;
import app.base.Transformer;

import app.collect.Bag;
import app.collect.ImmutableBag;
import app.collect.ImmutableCollectionBase;
import app.collect.ObjectCountMap;
import app.collect.RegularImmutableBag;

public final class ImmutableMultisetCopier implements Transformer {
    @Override
    public final Object apply(Object obj) {
        int i;
        Collection collection = (Collection) obj;
        if (collection instanceof ImmutableBag) {
            ImmutableCollectionBase existing = (ImmutableBag) collection;
            if (!existing.isPartialView()) {
                return existing;
            }
        }
        boolean isMultiset = collection instanceof Bag;
        if (isMultiset) {
            i = ((Bag) collection).elementSet().size();
        } else {
            // A non-bag gives no distinct-element count, so init gets a fixed 11 instead.
            i = 11;
        }
        ImmutableBag.Builder builder = new ImmutableBag.Builder<>();
        int index = 0;
        builder.built = false;
        ObjectCountMap counts = new ObjectCountMap<>();
        counts.init(i);
        builder.counts = counts;
        if (isMultiset) {
            Bag bag = (Bag) collection;
            // Only a RegularImmutableBag exposes parallel keys and values arrays; any other bag
            // yields null here and takes the entrySet path.
            ObjectCountMap source = bag instanceof RegularImmutableBag ? ((RegularImmutableBag) bag).contents : null;
            if (source != null) {
                counts.ensureCapacity(Math.max(counts.size, source.size));
                // An index of -1 ends the loop. An empty source skips it at once, and the loop
                // sets -1 after the last slot, so index walks 0 to size-1.
                if (source.size == 0) {
                    index = -1;
                }
                while (index >= 0) {
                    Checks.checkElementIndex(index, source.size);
                    Object element = source.keys[index];
                    Checks.checkElementIndex(index, source.size);
                    builder.addCount(source.values[index], element);
                    index++;
                    if (index >= source.size) {
                        index = -1;
                    }
                }
            } else {
                Set entrySet = bag.entrySet();
                ObjectCountMap builderCounts = builder.counts;
                builderCounts.ensureCapacity(Math.max(builderCounts.size, entrySet.size()));
                for (Bag.Entry entry : (Set<Bag.Entry>) bag.entrySet()) {
                    Object element = entry.getElement();
                    builder.addCount(entry.getCount(), element);
                }
            }
        } else {
            for (Object element : collection) {
                builder.add(element);
            }
        }
        Objects.requireNonNull(builder.counts);
        if (builder.counts.size == 0) {
            return RegularImmutableBag.EMPTY;
        }
        // The flag is set only on the non-empty path, and the builder's counts map itself is
        // handed to the new bag.
        builder.built = true;
        return new RegularImmutableBag<>(builder.counts);
    }
}
