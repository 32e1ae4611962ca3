/*
 * A tap on the up card moves the folder view one level up: above depth 1 it lowers folderDepth,
 * drops the last segment of currentPath and reloads the list; at depth 1 the tap does nothing.
 */
package com.Music.VCPlayer;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class FolderUpClickListener implements View.OnClickListener
{
    final FolderFragment fragment;

    FolderUpClickListener(FolderFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view)
    {
        if (fragment.folderDepth > 1)
        {
            fragment.folderDepth--;

            String[] tokens = fragment.currentPath.split("/");
            List<String> fileTokens = Arrays.asList(tokens);
            ArrayList<String> pathTokens = new ArrayList<>();
            pathTokens.addAll(fileTokens);
            // The empty token before the leading slash and the last segment are dropped, so
            // "/a/b/" becomes "/a/".
            pathTokens.remove(0);
            pathTokens.remove(pathTokens.size()-1);

            fragment.currentPath = "/";
            for (String token : pathTokens)
            {
                fragment.currentPath += token + "/";
            }

            fragment.loadFolders();
        }
    }
}
