/*
 * Offers the theme names in a dialog and passes the picked index to ThemeSelectionListener, which
 * treats indexes 0 to 3 as theme styles. themeNames must list the themes in that order.
 */
package com.Music.VCPlayer;

import android.view.View;

import java.util.ArrayList;

class ThemePickerClickListener implements View.OnClickListener {
    final SettingsMainActivity activity;
    final ArrayList themeNames;

    ThemePickerClickListener(SettingsMainActivity activity, ArrayList themeNames) {
        this.activity = activity;
        this.themeNames = themeNames;
    }

    @Override
    public void onClick(View view) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.pls_select_theme);
        builder.setItems((CharSequence[]) this.themeNames.toArray(new String[this.themeNames.size()]),
                new ThemeSelectionListener(this));
        builder.show();
    }
}
