/*
 * Holds constant int arrays of attribute IDs. Each array is named after its first and last values
 * in hex, with "attr" plus the value for one-entry arrays and an "Of" count suffix where two
 * arrays share both ends. Every array is in strictly ascending order, so none repeats a value and
 * a value's index is its position: inserting or removing a value moves each later one, and any
 * code that reads results by index must move with it. Many values recur across arrays, and the
 * last field reuses the Material library's own styleable array instead of listing values.
 */
package app.ui.styleable;

public final class StyleableIds {
    /**
     * Nine values; 0x7f03035b and 0x7f03035c, at indices 5 and 6, also sit next to each other in
     * attrs01010034To7f0305ea, and 0x7f0301f0 at index 3 recurs in several other arrays here.
     */
    public static final int[] attrs010100d4To7f03053b = new int[]{
            0x010100d4,
            0x0101048f,
            0x01010540,
            0x7f0301f0,
            0x7f030213,
            0x7f03035b,
            0x7f03035c,
            0x7f03035d,
            0x7f03053b,
    };
    /**
     * Three consecutive values, 0x7f030356 through 0x7f030358, at indices 0 to 2.
     */
    public static final int[] attrs7f030356To7f030358 = new int[]{
            0x7f030356,
            0x7f030357,
            0x7f030358,
    };
    /**
     * Eighteen values with a single low one first; 0x7f0302c4 (index 3), 0x7f0303f9 (index 5) and
     * 0x7f0304e8 (index 7) also appear in attrs7f030169To7f0304e8.
     */
    public static final int[] attrs01010139To7f03064f = new int[]{
            0x01010139,
            0x7f03029b,
            0x7f0302c1,
            0x7f0302c4,
            0x7f0302c9,
            0x7f0303f9,
            0x7f0304e4,
            0x7f0304e8,
            0x7f030612,
            0x7f030615,
            0x7f030626,
            0x7f030643,
            0x7f030644,
            0x7f030645,
            0x7f03064b,
            0x7f03064d,
            0x7f03064e,
            0x7f03064f,
    };
    /**
     * Twenty-six values; the run from 0x7f030073 to 0x7f03007e skips 0x7f03007a, which
     * attr7f03007a holds on its own, so index 11 holds 0x7f03007b. The first five entries match
     * the first five of attrs0101011fTo7f0304d7Of8.
     */
    public static final int[] attrs0101011fTo7f0304e3 = new int[]{
            0x0101011f,
            0x01010120,
            0x01010440,
            0x7f030059,
            0x7f030073,
            0x7f030074,
            0x7f030075,
            0x7f030076,
            0x7f030077,
            0x7f030078,
            0x7f030079,
            0x7f03007b,
            0x7f03007c,
            0x7f03007d,
            0x7f03007e,
            0x7f030282,
            0x7f0303a0,
            0x7f0303a1,
            0x7f0303a2,
            0x7f030456,
            0x7f030458,
            0x7f030459,
            0x7f03045d,
            0x7f0304cc,
            0x7f0304d7,
            0x7f0304e3,
    };
    /**
     * Eleven consecutive values, 0x7f0300b4 through 0x7f0300be, so an index is the offset from
     * 0x7f0300b4; for example, 0x7f0300ba sits at index 6.
     */
    public static final int[] attrs7f0300b4To7f0300be = new int[]{
            0x7f0300b4,
            0x7f0300b5,
            0x7f0300b6,
            0x7f0300b7,
            0x7f0300b8,
            0x7f0300b9,
            0x7f0300ba,
            0x7f0300bb,
            0x7f0300bc,
            0x7f0300bd,
            0x7f0300be,
    };
    /**
     * Forty-four values: eight low ones at indices 0 to 7, then the higher ones; the run
     * 0x7f030108 to 0x7f03010e fills indices 26 to 32, and 0x7f030205 follows at 33.
     */
    public static final int[] attrs01010034To7f0305c8 = new int[]{
            0x01010034,
            0x01010095,
            0x01010098,
            0x010100ab,
            0x0101011f,
            0x0101014f,
            0x010101e5,
            0x01010570,
            0x7f0300dd,
            0x7f0300de,
            0x7f0300e2,
            0x7f0300e3,
            0x7f0300e6,
            0x7f0300e7,
            0x7f0300e8,
            0x7f0300ea,
            0x7f0300eb,
            0x7f0300ec,
            0x7f0300ed,
            0x7f0300ee,
            0x7f0300ef,
            0x7f0300f0,
            0x7f0300f5,
            0x7f0300f6,
            0x7f0300f7,
            0x7f0300f9,
            0x7f030108,
            0x7f030109,
            0x7f03010a,
            0x7f03010b,
            0x7f03010c,
            0x7f03010d,
            0x7f03010e,
            0x7f030205,
            0x7f03027a,
            0x7f03029c,
            0x7f0302af,
            0x7f0302b4,
            0x7f0304ae,
            0x7f0304cc,
            0x7f0304d7,
            0x7f0304ee,
            0x7f0305b9,
            0x7f0305c8,
    };
    /**
     * Seven values; 0x7f0304c9 and 0x7f0304fc, at indices 4 and 6 here, sit at indices 4 and 7 in
     * attrs0101000eTo7f0304fc.
     */
    public static final int[] attrs7f0300dcTo7f0304fc = new int[]{
            0x7f0300dc,
            0x7f0300f1,
            0x7f0300f2,
            0x7f0300f3,
            0x7f0304c9,
            0x7f0304fb,
            0x7f0304fc,
    };
    /**
     * Five values between 0x7f0302c0 and 0x7f0302c8 with gaps, so 0x7f0302c8 is at index 4, not 8.
     */
    public static final int[] attrs7f0302c0To7f0302c8 = new int[]{
            0x7f0302c0,
            0x7f0302c3,
            0x7f0302c5,
            0x7f0302c7,
            0x7f0302c8,
    };
    /**
     * Two values with a gap; 0x7f030105, which lies between them, instead starts
     * attrs7f030105To7f0304ca.
     */
    public static final int[] attrs7f030104To7f030107 = new int[]{
            0x7f030104,
            0x7f030107,
    };
    /**
     * Three values; the middle one, 0x7f0303c4, is also the only entry of attr7f0303c4.
     */
    public static final int[] attrs7f030105To7f0304ca = new int[]{
            0x7f030105,
            0x7f0303c4,
            0x7f0304ca,
    };
    /**
     * Two consecutive values; the first is also the only entry of attr7f030071.
     */
    public static final int[] attrs7f030071To7f030072 = new int[]{
            0x7f030071,
            0x7f030072,
    };
    /**
     * Seventeen values; 0x7f0304ae, 0x7f0304cc, 0x7f0304d7 and 0x7f0304ee at indices 12 to 15 form
     * the same four-value run found in attrs01010034To7f0305c8.
     */
    public static final int[] attrs0101000eTo7f030635 = new int[]{
            0x0101000e,
            0x7f030059,
            0x7f03005a,
            0x7f030083,
            0x7f0301f0,
            0x7f030205,
            0x7f03023c,
            0x7f03023d,
            0x7f03029c,
            0x7f0302ad,
            0x7f0303e2,
            0x7f030482,
            0x7f0304ae,
            0x7f0304cc,
            0x7f0304d7,
            0x7f0304ee,
            0x7f030635,
    };
    /**
     * One-entry array holding the first value of attrs7f030071To7f030072, read at index 0.
     */
    public static final int[] attr7f030071 = new int[]{
            0x7f030071,
    };
    /**
     * Five values; all but 0x7f03039e also appear in attrs0101011fTo7f0304e3.
     */
    public static final int[] attrs7f030059To7f0303a2 = new int[]{
            0x7f030059,
            0x7f03039e,
            0x7f0303a0,
            0x7f0303a1,
            0x7f0303a2,
    };
    /**
     * Two values, 0x7f0302a8 and 0x7f030360, at indices 0 and 1.
     */
    public static final int[] attrs7f0302a8To7f030360 = new int[]{
            0x7f0302a8,
            0x7f030360,
    };
    /**
     * Three values, two low ones and then 0x7f03027e at index 2.
     */
    public static final int[] attrs01010109To7f03027e = new int[]{
            0x01010109,
            0x01010200,
            0x7f03027e,
    };
    /**
     * Seven values; the last four, 0x7f0302c4, 0x7f0302c8, 0x7f0303f9 and 0x7f0304e8, fill indices
     * 3 to 6.
     */
    public static final int[] attrs7f030169To7f0304e8 = new int[]{
            0x7f030169,
            0x7f03016a,
            0x7f030179,
            0x7f0302c4,
            0x7f0302c8,
            0x7f0303f9,
            0x7f0304e8,
    };
    /**
     * Five values: the run 0x7f030052 to 0x7f030055 at indices 0 to 3, then 0x7f030059 at index 4
     * after a gap.
     */
    public static final int[] attrs7f030052To7f030059 = new int[]{
            0x7f030052,
            0x7f030053,
            0x7f030054,
            0x7f030055,
            0x7f030059,
    };
    /**
     * Seven values; the last four are the consecutive run 0x7f0304f6 to 0x7f0304f9 at indices 3 to
     * 6.
     */
    public static final int[] attrs01010220To7f0304f9 = new int[]{
            0x01010220,
            0x0101048c,
            0x7f0301e6,
            0x7f0304f6,
            0x7f0304f7,
            0x7f0304f8,
            0x7f0304f9,
    };
    /**
     * Twenty-eight values; 0x010101b7 to 0x010101ba at indices 2 to 5 also start
     * attrs010101b7To7f0302f5, and 0x7f03053f and 0x7f030540 at indices 25 and 26 are the two
     * values of AttrIds.attrs7f03053fTo7f030540.
     */
    public static final int[] attrs010100d4To7f0305fc = new int[]{
            0x010100d4,
            0x01010106,
            0x010101b7,
            0x010101b8,
            0x010101b9,
            0x010101ba,
            0x010101e5,
            0x7f030059,
            0x7f03005a,
            0x7f030195,
            0x7f0301f0,
            0x7f0302ae,
            0x7f0302b0,
            0x7f0302b2,
            0x7f0302b3,
            0x7f0302b5,
            0x7f0302b6,
            0x7f03044d,
            0x7f0304ae,
            0x7f0304c2,
            0x7f0304c3,
            0x7f0304c4,
            0x7f0304c5,
            0x7f0304cc,
            0x7f0304d7,
            0x7f03053f,
            0x7f030540,
            0x7f0305fc,
    };
    /**
     * Eight values, the same length as attrs0101000eTo7f0304fc and with the same entries at
     * indices 0, 1 and 3. The pair 0x7f0304cc, 0x7f0304d7 sits at indices 6 and 7 here but at 5
     * and 6 there, so an index valid for one array does not carry over to the other.
     */
    public static final int[] attrs0101000eTo7f0304d7 = new int[]{
            0x0101000e,
            0x01010113,
            0x7f0300a7,
            0x7f0302cb,
            0x7f03044e,
            0x7f030452,
            0x7f0304cc,
            0x7f0304d7,
    };
    /**
     * Two consecutive values, 0x7f030354 and 0x7f030355, just below the run in
     * attrs7f030356To7f030358.
     */
    public static final int[] attrs7f030354To7f030355 = new int[]{
            0x7f030354,
            0x7f030355,
    };
    /**
     * Eight values; its last entry, 0x7f0304fc, also ends attrs7f0300dcTo7f0304fc.
     */
    public static final int[] attrs0101000eTo7f0304fc = new int[]{
            0x0101000e,
            0x01010113,
            0x7f0300db,
            0x7f0302cb,
            0x7f0304c9,
            0x7f0304cc,
            0x7f0304d7,
            0x7f0304fc,
    };
    /**
     * Eleven values in two consecutive runs and four single values: 0x7f0301b3 to 0x7f0301b6 at
     * indices 2 to 5, and 0x7f03065b to 0x7f03065d at indices 8 to 10.
     */
    public static final int[] attrs0101020dTo7f03065d = new int[]{
            0x0101020d,
            0x7f030059,
            0x7f0301b3,
            0x7f0301b4,
            0x7f0301b5,
            0x7f0301b6,
            0x7f030441,
            0x7f030496,
            0x7f03065b,
            0x7f03065c,
            0x7f03065d,
    };
    /**
     * Ten values; the first four are the consecutive run 0x010101b7 to 0x010101ba, which also
     * appears at indices 2 to 5 of attrs010100d4To7f0305fc.
     */
    public static final int[] attrs010101b7To7f0302f5 = new int[]{
            0x010101b7,
            0x010101b8,
            0x010101b9,
            0x010101ba,
            0x7f0302d9,
            0x7f0302e7,
            0x7f0302e8,
            0x7f0302ef,
            0x7f0302f0,
            0x7f0302f5,
    };
    /**
     * Thirteen values; 0x7f0300dd at index 2 is followed by 0x7f0300df through 0x7f0300e2, so
     * 0x7f0300de is skipped here, though attrs01010034To7f0305c8 has it.
     */
    public static final int[] attrs010101e5To7f030540 = new int[]{
            0x010101e5,
            0x7f0300af,
            0x7f0300dd,
            0x7f0300df,
            0x7f0300e0,
            0x7f0300e1,
            0x7f0300e2,
            0x7f0304ae,
            0x7f0304cc,
            0x7f0304d7,
            0x7f030533,
            0x7f03053f,
            0x7f030540,
    };
    /**
     * Eleven values; 0x7f0300aa at index 5 and 0x7f030637 at index 10 are also the two entries of
     * attrs7f0300aaTo7f030637.
     */
    public static final int[] attrs01010107To7f030637 = new int[]{
            0x01010107,
            0x7f0300a0,
            0x7f0300a2,
            0x7f0300a4,
            0x7f0300a5,
            0x7f0300aa,
            0x7f0300bf,
            0x7f0300e4,
            0x7f030207,
            0x7f03020e,
            0x7f030637,
    };
    /**
     * Five values; 0x7f0301cb and 0x7f0301cc, at indices 1 and 2, also appear together in
     * attrs010100b3To7f030606.
     */
    public static final int[] attrs7f0301c6To7f030304 = new int[]{
            0x7f0301c6,
            0x7f0301cb,
            0x7f0301cc,
            0x7f0301ce,
            0x7f030304,
    };
    /**
     * Two values, both also in attrs01010107To7f030637, where they sit at indices 5 and 10 instead
     * of 0 and 1.
     */
    public static final int[] attrs7f0300aaTo7f030637 = new int[]{
            0x7f0300aa,
            0x7f030637,
    };
    /**
     * Two values at indices 0 and 1; wherever 0x7f0304cc appears in this class, 0x7f0304d7 comes
     * straight after it.
     */
    public static final int[] attrs7f0304ccTo7f0304d7 = new int[]{
            0x7f0304cc,
            0x7f0304d7,
    };
    /**
     * Two values; 0x7f03053e at index 1 sits just below the pair in
     * AttrIds.attrs7f03053fTo7f030540.
     */
    public static final int[] attrs7f0301b0To7f03053e = new int[]{
            0x7f0301b0,
            0x7f03053e,
    };
    /**
     * Seven values in two consecutive runs: 0x7f0305d2 to 0x7f0305d5 at indices 0 to 3, and
     * 0x7f030617 to 0x7f030619 at indices 4 to 6.
     */
    public static final int[] attrs7f0305d2To7f030619 = new int[]{
            0x7f0305d2,
            0x7f0305d3,
            0x7f0305d4,
            0x7f0305d5,
            0x7f030617,
            0x7f030618,
            0x7f030619,
    };
    /**
     * Five values; 0x0101057f at index 2 and 0x7f03035f at index 4 are also in
     * attrs01010034To7f03035f.
     */
    public static final int[] attrs010104b6To7f03035f = new int[]{
            0x010104b6,
            0x01010570,
            0x0101057f,
            0x7f03027a,
            0x7f03035f,
    };
    /**
     * Three values; 0x0101057f is at index 1 here but at index 2 in attrs010104b6To7f03035f.
     */
    public static final int[] attrs01010034To7f03035f = new int[]{
            0x01010034,
            0x0101057f,
            0x7f03035f,
    };
    /**
     * Seven values; 0x7f03043b at index 2 also appears in attrs01010034To7f0305ea.
     */
    public static final int[] attrs7f03037fTo7f0305ec = new int[]{
            0x7f03037f,
            0x7f030381,
            0x7f03043b,
            0x7f0304cc,
            0x7f0304d7,
            0x7f030549,
            0x7f0305ec,
    };
    /**
     * Thirty-eight values; the longest run, 0x7f0302e6 through 0x7f0302ed, fills indices 17 to 24.
     */
    public static final int[] attrs010100b3To7f030606 = new int[]{
            0x010100b3,
            0x010100d4,
            0x010100dd,
            0x0101011f,
            0x7f030086,
            0x7f0301cb,
            0x7f0301cc,
            0x7f0301e4,
            0x7f0301f0,
            0x7f030201,
            0x7f030294,
            0x7f0302d8,
            0x7f0302db,
            0x7f0302de,
            0x7f0302df,
            0x7f0302e0,
            0x7f0302e1,
            0x7f0302e6,
            0x7f0302e7,
            0x7f0302e8,
            0x7f0302e9,
            0x7f0302ea,
            0x7f0302eb,
            0x7f0302ec,
            0x7f0302ed,
            0x7f0302f1,
            0x7f0302f3,
            0x7f0302f5,
            0x7f0302f6,
            0x7f0303ea,
            0x7f0304cc,
            0x7f0304d7,
            0x7f03052d,
            0x7f030542,
            0x7f030543,
            0x7f030544,
            0x7f030545,
            0x7f030606,
    };
    /**
     * One-entry array holding the middle value of attrs7f030105To7f0304ca.
     */
    public static final int[] attr7f0303c4 = new int[]{
            0x7f0303c4,
    };
    /**
     * One-entry array holding a value that no other array here contains.
     */
    public static final int[] attr7f0302cc = new int[]{
            0x7f0302cc,
    };
    /**
     * One-entry array holding the value that the run in attrs0101011fTo7f0304e3 skips between
     * indices 10 and 11.
     */
    public static final int[] attr7f03007a = new int[]{
            0x7f03007a,
    };
    /**
     * Twenty values; its four low ones at indices 0 to 3 also appear in attrs01010034To7f030641,
     * where 0x010100da sits between the first two, so the other three move up by one index there.
     */
    public static final int[] attrs01010034To7f0305ea = new int[]{
            0x01010034,
            0x0101011f,
            0x0101014f,
            0x01010150,
            0x7f03002b,
            0x7f030059,
            0x7f0301b8,
            0x7f0301bb,
            0x7f0301f0,
            0x7f030202,
            0x7f03027d,
            0x7f03029d,
            0x7f03035b,
            0x7f03035c,
            0x7f03043b,
            0x7f03052e,
            0x7f03053f,
            0x7f030540,
            0x7f0305b6,
            0x7f0305ea,
    };
    /**
     * Thirty-one values; seven low ones fill indices 0 to 6, and 0x7f030039 at index 7 begins the
     * higher ones.
     */
    public static final int[] attrs01010034To7f030641 = new int[]{
            0x01010034,
            0x010100da,
            0x0101011f,
            0x0101014f,
            0x01010150,
            0x01010220,
            0x01010264,
            0x7f030039,
            0x7f03003a,
            0x7f030048,
            0x7f03004f,
            0x7f030059,
            0x7f030108,
            0x7f03015f,
            0x7f030168,
            0x7f0301ba,
            0x7f0301d0,
            0x7f030283,
            0x7f030294,
            0x7f03029d,
            0x7f0302b7,
            0x7f030306,
            0x7f030492,
            0x7f030493,
            0x7f0304bc,
            0x7f0304bd,
            0x7f0304be,
            0x7f030547,
            0x7f030551,
            0x7f030636,
            0x7f030641,
    };
    /**
     * Ten values from 0x7f030190 to 0x7f03019a with 0x7f030195 skipped, so from 0x7f030196 on each
     * index is one less than the offset; for example, 0x7f03019a is at index 9, not 10.
     */
    public static final int[] attrs7f030190To7f03019a = new int[]{
            0x7f030190,
            0x7f030191,
            0x7f030192,
            0x7f030193,
            0x7f030194,
            0x7f030196,
            0x7f030197,
            0x7f030198,
            0x7f030199,
            0x7f03019a,
    };
    /**
     * Eleven values: the consecutive run 0x7f030183 to 0x7f030189 at indices 0 to 6, then
     * 0x7f0304cc, 0x7f0304d7, 0x7f03053f and 0x7f030540 at indices 7 to 10.
     */
    public static final int[] attrs7f030183To7f030540 = new int[]{
            0x7f030183,
            0x7f030184,
            0x7f030185,
            0x7f030186,
            0x7f030187,
            0x7f030188,
            0x7f030189,
            0x7f0304cc,
            0x7f0304d7,
            0x7f03053f,
            0x7f030540,
    };
    /**
     * Eight values; the Of8 suffix tells it apart from attrs0101011fTo7f0304d7Of10, which has the
     * same first and last values but ten entries.
     */
    public static final int[] attrs0101011fTo7f0304d7Of8 = new int[]{
            0x0101011f,
            0x01010120,
            0x01010440,
            0x7f030059,
            0x7f030073,
            0x7f03018f,
            0x7f0304cc,
            0x7f0304d7,
    };
    /**
     * Forty-two values; six low ones fill indices 0 to 5, and from 0x7f030612 at index 28 the
     * values run in short groups up to 0x7f030625 at index 41.
     */
    public static final int[] attrs0101000eTo7f030625 = new int[]{
            0x0101000e,
            0x01010024,
            0x010100c4,
            0x01010146,
            0x010102de,
            0x010102df,
            0x7f0300c0,
            0x7f03018b,
            0x7f030291,
            0x7f030292,
            0x7f0302fc,
            0x7f0302ff,
            0x7f0303fb,
            0x7f0305cf,
            0x7f0305d0,
            0x7f0305d1,
            0x7f0305d6,
            0x7f0305d7,
            0x7f0305d8,
            0x7f0305dc,
            0x7f0305dd,
            0x7f0305de,
            0x7f0305df,
            0x7f0305e0,
            0x7f0305e4,
            0x7f0305e5,
            0x7f0305e6,
            0x7f0305e7,
            0x7f030612,
            0x7f030613,
            0x7f030614,
            0x7f030616,
            0x7f03061a,
            0x7f03061b,
            0x7f03061c,
            0x7f03061d,
            0x7f03061e,
            0x7f03061f,
            0x7f030620,
            0x7f030621,
            0x7f030623,
            0x7f030625,
    };
    /**
     * Ten values; it shares only 0x0101011f, 0x7f030059, 0x7f0304cc and 0x7f0304d7 with
     * attrs0101011fTo7f0304d7Of8, so the two arrays are not interchangeable even though their
     * names differ only in the count suffix.
     */
    public static final int[] attrs0101011fTo7f0304d7Of10 = new int[]{
            0x0101011f,
            0x7f030025,
            0x7f03003d,
            0x7f030056,
            0x7f030059,
            0x7f03005a,
            0x7f0301f0,
            0x7f0303de,
            0x7f0304cc,
            0x7f0304d7,
    };
    /**
     * One-entry array, so its single value is read at index 0.
     */
    public static final int[] attr7f030650 = new int[]{
            0x7f030650,
    };
    /**
     * One-entry array holding a value that no other array here contains.
     */
    public static final int[] attr7f0305be = new int[]{
            0x7f0305be,
    };
    /**
     * Seventy-five values, the largest array here; its runs include 0x7f03008b to 0x7f030095 at
     * indices 7 to 17 and 0x7f0301f9 to 0x7f030200 at indices 26 to 33.
     */
    public static final int[] attrs0101000eTo7f030550 = new int[]{
            0x0101000e,
            0x0101009a,
            0x0101011f,
            0x0101013f,
            0x01010150,
            0x01010157,
            0x0101015a,
            0x7f03008b,
            0x7f03008c,
            0x7f03008d,
            0x7f03008e,
            0x7f03008f,
            0x7f030090,
            0x7f030091,
            0x7f030092,
            0x7f030093,
            0x7f030094,
            0x7f030095,
            0x7f03019b,
            0x7f03019c,
            0x7f03019d,
            0x7f03019e,
            0x7f03019f,
            0x7f0301a0,
            0x7f0301a3,
            0x7f0301a4,
            0x7f0301f9,
            0x7f0301fa,
            0x7f0301fb,
            0x7f0301fc,
            0x7f0301fd,
            0x7f0301fe,
            0x7f0301ff,
            0x7f030200,
            0x7f030208,
            0x7f030209,
            0x7f03020a,
            0x7f03020b,
            0x7f03020c,
            0x7f03020d,
            0x7f03020f,
            0x7f030210,
            0x7f030219,
            0x7f030297,
            0x7f030298,
            0x7f030299,
            0x7f03029a,
            0x7f0302a1,
            0x7f0302a2,
            0x7f0302a3,
            0x7f0302a4,
            0x7f0302a5,
            0x7f030461,
            0x7f030462,
            0x7f030463,
            0x7f030464,
            0x7f030465,
            0x7f030470,
            0x7f030471,
            0x7f030472,
            0x7f03047e,
            0x7f03047f,
            0x7f030480,
            0x7f0304cc,
            0x7f0304d7,
            0x7f030526,
            0x7f030527,
            0x7f030528,
            0x7f030529,
            0x7f03052a,
            0x7f03052b,
            0x7f03052c,
            0x7f03054e,
            0x7f03054f,
            0x7f030550,
    };
    /**
     * Three values: 0x01010034 at index 0, then the consecutive pair 0x7f030203 and 0x7f030204.
     */
    public static final int[] attrs01010034To7f030204 = new int[]{
            0x01010034,
            0x7f030203,
            0x7f030204,
    };
    /**
     * Nine values: seven low ones at indices 0 to 6, then 0x7f030059 and 0x7f0304ed at indices 7
     * and 8.
     */
    public static final int[] attrs01010034To7f0304ed = new int[]{
            0x01010034,
            0x01010098,
            0x010100d5,
            0x010100f6,
            0x0101013f,
            0x01010140,
            0x0101014f,
            0x7f030059,
            0x7f0304ed,
    };

    /**
     * The MaterialAlertDialog attributes (background insets and tint); read them at the indices
     * com.google.android.material.R.styleable.MaterialAlertDialog_* give.
     */
    public static final int[] alertDialogAttrs = com.google.android.material.R.styleable.MaterialAlertDialog;
}
