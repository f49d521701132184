package theme2;

/**
 * The light colours of the listening calendar: the base scheme's, beside DarkColorScheme.
 */
public final class LightTheme extends ColorScheme {
}
