/*
 * Holds the theme palette as static ints that screens read at the moment they colour themselves,
 * as SongsUnderTest and the genres tab do when they are created. setTheme overwrites all ten
 * colours and style in one switch, and the static block runs it with 0 so the fields are filled
 * before their first read. Any value outside 1 to 3 falls to the default branch, which gives the
 * colours of 0.
 */
package com.Music.VCPlayer;

import android.graphics.Color;

/**
 * The colours of the current theme: 0 dark, 1 light, 2 gloss (the chosen background image shows
 * through translucent cards), 3 black. setTheme sets every field at once.
 */
public class ThemeColors {
    /**
     * The value last passed to setTheme, stored as given even when it fell to the default branch:
     * 7 is kept as 7 while the colours are those of 0.
     */
    public static int style;
    public static int cardColor;
    public static int altCardColor;
    public static int primaryTextColor;
    public static int secondaryTextColor;
    public static int backgroundColor;
    public static int accentColor;
    public static int highlightColor;
    public static int iconColor;
    public static int windowBackground;
    public static int handleColor;

    static {
        // Fills every colour on first use of the class, before any other setTheme call.
        setTheme(0);
    }

    public static void setTheme(int theme) {
        style = theme;
        switch (theme) {
            case 1:
                cardColor = Color.parseColor("#FFFFFF");
                altCardColor = Color.parseColor("#F2F2F2");
                primaryTextColor = Color.parseColor("#212121");
                secondaryTextColor = Color.parseColor("#757575");
                backgroundColor = Color.parseColor("#FAFAFA");
                accentColor = Color.parseColor("#E0E0E0");
                highlightColor = Color.parseColor("#616161");
                iconColor = Color.parseColor("#616161");
                windowBackground = Color.parseColor("#EEEEEE");
                handleColor = Color.parseColor("#9E9E9E");
                break;
            case 2:
                // Colour strings here use #AARRGGBB: an alpha of 0x55 is about a third opaque, so
                // the background image shows through cards and accents.
                cardColor = Color.parseColor("#55000000");
                altCardColor = Color.parseColor("#55000000");
                primaryTextColor = Color.parseColor("#FFFFFF");
                secondaryTextColor = Color.parseColor("#CCCCCC");
                // Fully transparent, so screens that paint their root with backgroundColor, such
                // as outerWindow in SongsUnderTest, let the image through.
                backgroundColor = Color.TRANSPARENT;
                accentColor = Color.parseColor("#55000000");
                highlightColor = Color.parseColor("#FFFFFF");
                iconColor = Color.parseColor("#FFFFFF");
                // An alpha of 0x77, about 47% opaque, makes the window darker than the cards.
                windowBackground = Color.parseColor("#77000000");
                handleColor = Color.parseColor("#FFFFFF");
                break;
            case 3:
                cardColor = Color.parseColor("#000000");
                altCardColor = Color.parseColor("#0D0D0D");
                primaryTextColor = Color.parseColor("#FFFFFF");
                secondaryTextColor = Color.parseColor("#9E9E9E");
                backgroundColor = Color.parseColor("#000000");
                accentColor = Color.parseColor("#1A1A1A");
                highlightColor = Color.parseColor("#BDBDBD");
                iconColor = Color.parseColor("#BDBDBD");
                windowBackground = Color.parseColor("#000000");
                handleColor = Color.parseColor("#757575");
                break;
            // Also catches 0 and any unknown value.
            default:
                cardColor = Color.parseColor("#303030");
                altCardColor = Color.parseColor("#3A3A3A");
                primaryTextColor = Color.parseColor("#FFFFFF");
                secondaryTextColor = Color.parseColor("#B0B0B0");
                backgroundColor = Color.parseColor("#262626");
                accentColor = Color.parseColor("#424242");
                highlightColor = Color.parseColor("#E0E0E0");
                iconColor = Color.parseColor("#E0E0E0");
                windowBackground = Color.parseColor("#212121");
                handleColor = Color.parseColor("#9E9E9E");
                break;
        }
    }
}
