package text.sort;

import text.input.TextBuffer;
import text.tree.Item;

/**
 * SequenceSorter works on pairs of TextBuffers and pairs of Items.
 *
 * Key details:
 * - firstChar() and lastChar() return the sorter's two characters; size() returns an int length.
 * - swap(TextBuffer, TextBuffer, int) acts on two buffers with a count.
 * - compareItems(Item, Item) returns an int for two items.
 */
public interface SequenceSorter {

    /**
     * No ordering contract is declared here; what each result means is left to implementations.
     */
    char firstChar();
    int size();

    char lastChar();

    void swap(TextBuffer fst, TextBuffer snd, int w);
    int compareItems(Item fst, Item snd);
}
