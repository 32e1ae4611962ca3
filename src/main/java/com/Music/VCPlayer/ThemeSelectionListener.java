/*
 * Applies a theme picked by index through ThemeColors.setTheme and recreates the settings activity
 * so the new theme takes effect.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class ThemeSelectionListener implements DialogInterface.OnClickListener {
    final ThemePickerClickListener parent;

    ThemeSelectionListener(ThemePickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes 0 to 3 map to the style of the same number and recreate only when it differs
        // from ThemeColors.style, so picking the current theme does nothing. Any other index sets
        // style 0 and recreates even when 0 is already active.
        switch (which) {
            case 0:
                if (ThemeColors.style != 0) {
                    ThemeColors.setTheme(0);
                    this.parent.activity.recreate();
                    return;
                }
                return;
            case 1:
                if (ThemeColors.style != 1) {
                    ThemeColors.setTheme(1);
                    this.parent.activity.recreate();
                    return;
                }
                return;
            case 2:
                if (ThemeColors.style != 2) {
                    ThemeColors.setTheme(2);
                    this.parent.activity.recreate();
                    return;
                }
                return;
            case 3:
                if (ThemeColors.style != 3) {
                    ThemeColors.setTheme(3);
                    this.parent.activity.recreate();
                    return;
                }
                return;
            default:
                ThemeColors.setTheme(0);
                this.parent.activity.recreate();
                return;
        }
    }
}
