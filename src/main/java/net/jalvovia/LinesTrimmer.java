/*
 * The result is a subList view of the same ArrayList, so later changes to lines show through it.
 * Elements must be CharSequence.
 */
package net.jalvovia;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Returns the lines without a blank first line (when more lines follow) and without a blank last line.
 */
public final class LinesTrimmer implements Function0 {
    public final ArrayList lines;

    public LinesTrimmer(ArrayList arrayList) {
        this.lines = arrayList;

    }

    @Override
    public final Object invoke() {
        // Works as an emptiness flag: 0 means no lines, so the result is an empty list.
        int leading = this.lines.isEmpty() ? 0 : 1;
        if (leading == 0) {
            return CollectionsKt.emptyList();
        }
        ArrayList arrayList = this.lines;
        int first = 0;
        int last = 0;
        // A single blank line keeps first at 0, so [""] gives first 0 and last 0, which is an
        // empty result.
        if (((CharSequence) CollectionsKt.first(arrayList)).length() == 0 && this.lines.size() > 1) {
            first = 1;
        }
        if (((CharSequence) CollectionsKt.last(this.lines)).length() == 0) {
            // Example: ["", "a", ""] gives first 1 and last 2, so the result is ["a"].
            last = CollectionsKt.getLastIndex(this.lines);
        } else {
            last = 1 + CollectionsKt.getLastIndex(this.lines);
        }
        return this.lines.subList(first, last);
    }
}
