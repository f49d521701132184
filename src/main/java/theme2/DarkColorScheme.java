/*
 * Dark palette: the base constructor runs first and fills its own fields with light values, then
 * this constructor sets same-named fields that hide them, and every getter is overridden to return
 * the dark ones. Text stays 0x9E9E9E as in the light scheme, while the accent is 0x80CBC4 instead
 * of 0x00897B.
 */
package theme2;

public final class DarkColorScheme extends ColorScheme {

    public final graphics.plot.ColorScheme backgroundColor;

    public final graphics.plot.ColorScheme surfaceColor;

    public final graphics.plot.ColorScheme textColor;

    public DarkColorScheme() {
        new graphics.plot.ColorScheme(0x212121);
        new graphics.plot.ColorScheme(0x303030);
        new graphics.plot.ColorScheme(0x212121);
        new graphics.plot.ColorScheme(0xCCCCCC);
        new graphics.plot.ColorScheme(0x9E9E9E);
        new graphics.plot.ColorScheme(0xF5F5F5);
        new graphics.plot.ColorScheme(0xFFFFFF);
        new graphics.plot.ColorScheme(0x424242);
        textColor = new graphics.plot.ColorScheme(0x9E9E9E);
        new graphics.plot.ColorScheme(0x333333);
        new graphics.plot.ColorScheme(0xF4F4F4);
        new graphics.plot.ColorScheme(0xFFFFFF);
        new graphics.plot.ColorScheme(0);

        backgroundColor = new graphics.plot.ColorScheme(0);
        surfaceColor = new graphics.plot.ColorScheme(0x212121);
    }

    /**
     * Overriding is what exposes the hiding fields; without it, the inherited getter would return
     * the base class's light value.
     */
    @Override
    public final graphics.plot.ColorScheme getTextColor() {
        return textColor;
    }

    @Override
    public final graphics.plot.ColorScheme getAccentColor() {
        return new graphics.plot.ColorScheme(0x80CBC4);
    }

    @Override
    public final graphics.plot.ColorScheme getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public final graphics.plot.ColorScheme getSurfaceColor() {
        return surfaceColor;
    }
}
