/*
 * Holds constant int arrays of attribute IDs, each named after its first and last values in hex.
 * Each array lists its values in strictly ascending order, so a value's index is its position, and
 * inserting or removing one shifts every later index.
 */
package app.ui.attr;

public final class AttrIds {
    public static final int[] attrs7f0301ebTo7f0301ec = new int[]{
            0x7f0301eb,
            0x7f0301ec,
    };
    public static final int[] attrs7f0302d2To7f0302d6 = new int[]{
            0x7f0302d2,
            0x7f0302d3,
            0x7f0302d4,
            0x7f0302d5,
            0x7f0302d6,
    };
    /**
     * Five values with wide gaps between them, so 0x7f0305fb, the last, is at index 4.
     */
    public static final int[] attrs7f030280To7f0305fb = new int[]{
            0x7f030280,
            0x7f030466,
            0x7f030485,
            0x7f030488,
            0x7f0305fb,
    };
    /**
     * Eight consecutive values, so a value's index equals its offset from 0x7f0303ee; for example,
     * 0x7f0303f2 is at index 4.
     */
    public static final int[] attrs7f0303eeTo7f0303f5 = new int[]{
            0x7f0303ee,
            0x7f0303ef,
            0x7f0303f0,
            0x7f0303f1,
            0x7f0303f2,
            0x7f0303f3,
            0x7f0303f4,
            0x7f0303f5,
    };
    public static final int[] attrs7f0301d9To7f03048a = new int[]{
            0x7f0301d9,
            0x7f030489,
            0x7f03048a,
    };
    public static final int[] attrs7f03049aTo7f0304a0 = new int[]{
            0x7f03049a,
            0x7f03049b,
            0x7f03049c,
            0x7f03049d,
            0x7f03049e,
            0x7f03049f,
            0x7f0304a0,
    };
    public static final int[] attrs7f0304adTo7f0304b1 = new int[]{
            0x7f0304ad,
            0x7f0304ae,
            0x7f0304af,
            0x7f0304b0,
            0x7f0304b1,
    };
    public static final int[] attrs7f030503To7f030504 = new int[]{
            0x7f030503,
            0x7f030504,
    };
    /**
     * Both values also appear next to each other, in this order, in four arrays of StyleableIds.
     */
    public static final int[] attrs7f03053fTo7f030540 = new int[]{
            0x7f03053f,
            0x7f030540,
    };
}
