/*
 * Holds a fixed table of attribute resource ids in one public array, in the order listed here.
 */
package app.attrs;

public final class AttrIds {
    public static final int[] attributes = {
            0x10100C4,
            0x10100EB,
            0x10100F1,
            0x7F04023F,
            0x7F040240,
            0x7F040241,
            0x7F040242,
            0x7F040243,
            0x7F040309,
            0x7F0404AC,
            0x7F040505,
            0x7F04051D
    };
}
