/*
 * Stand-in for the app rating library's prompt themes, which no registry here serves.
 */
package fr.nicolaspomepuy.discreetapprate;

/**
 * Colours of the rating prompt: its background and its text.
 */
public enum AppRateTheme {
    DARK(0xEE212121, 0xFFFFFFFF),
    LIGHT(0xEEFAFAFA, 0xFF212121);

    final int backgroundColor;
    final int textColor;

    AppRateTheme(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
