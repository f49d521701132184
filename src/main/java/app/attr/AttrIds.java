package app.attr;

/**
 * AttrIds groups attribute resource id arrays.
 *
 * Key details:
 * - Each static field is an int[] listing attribute ids in a fixed order.
 * - The class contains no behavior other than the constant arrays.
 */
public final class AttrIds {
    /**
     * Each array is in ascending numeric order. A new id must keep that order, and it shifts the
     * index of every later entry.
     */
    public static final int[] paddingAttrs = {16843173, 16843551, 16844359, 2130968628, 2130969339};
    public static final int[] colorAttrs = {2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207,
            2130969208};
    public static final int[] textAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969199, 2130969209, 2130969210,
            2130969211, 2130970162};
    /**
     * Reuses two ids from colorAttrs and one from textAttrs.
     */
    public static final int[] iconAttrs = {2130969207, 2130969208, 2130969210};
    public static final int[] sizeAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static final int[] shapeAttrs = {16843173, 16844052};
}
