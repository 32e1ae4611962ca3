/*
 * Saves the folder view's current depth and path in PlayerSettings as the start location, shows a
 * toast naming the path, and hides the button since this level is now the default.
 */
package com.Music.VCPlayer;

import android.view.View;
import android.widget.Toast;

class SetDefaultFolderListener implements View.OnClickListener
{
    final FolderFragment fragment;

    SetDefaultFolderListener(FolderFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view)
    {
        PlayerSettings.defaultFolderDepth = fragment.folderDepth;
        PlayerSettings.defaultFolderPath = fragment.currentPath;

        Toast.makeText(fragment.getActivity(), "'"+ fragment.currentPath+fragment.getString(R.string.default_folder), Toast.LENGTH_SHORT).show();

        fragment.setDefaultButton.setVisibility(View.GONE);
    }
}
