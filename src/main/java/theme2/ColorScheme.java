/*
 * Light palette base: the constructor builds colour values from RGB ints and keeps three of them
 * in fields, which the getters return, while the accent is built afresh on each call.
 */
package theme2;

public abstract class ColorScheme {

    public final graphics.plot.ColorScheme backgroundColor;

    public final graphics.plot.ColorScheme surfaceColor;

    public final graphics.plot.ColorScheme textColor;

    public ColorScheme() {
        new graphics.plot.ColorScheme(0xF4F4F4);
        backgroundColor = new graphics.plot.ColorScheme(0xFAFAFA);
        new graphics.plot.ColorScheme(0xEEEEEE);
        new graphics.plot.ColorScheme(0xCCCCCC);
        new graphics.plot.ColorScheme(0x9E9E9E);
        new graphics.plot.ColorScheme(0x202020);
        new graphics.plot.ColorScheme(0xFFFFFF);
        surfaceColor = new graphics.plot.ColorScheme(0xE0E0E0);

        textColor = new graphics.plot.ColorScheme(0x9E9E9E);
        new graphics.plot.ColorScheme(0x333333);
        new graphics.plot.ColorScheme(0xF4F4F4);
        new graphics.plot.ColorScheme(0xFFFFFF);
    }

    /**
     * Subclasses override the getters but not the fields, so reading a field through a ColorScheme
     * reference still yields these light values.
     */
    public graphics.plot.ColorScheme getTextColor() {
        return textColor;
    }

    public graphics.plot.ColorScheme getAccentColor() {
        return new graphics.plot.ColorScheme(0x00897B);
    }

    public graphics.plot.ColorScheme getBackgroundColor() {
        return backgroundColor;
    }

    public graphics.plot.ColorScheme getSurfaceColor() {
        return surfaceColor;
    }

}
