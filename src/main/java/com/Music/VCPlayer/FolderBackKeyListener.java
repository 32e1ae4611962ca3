/*
 * Handles Back while the folder view has focus: it lowers folderDepth and, at depth zero or below,
 * finishes the activity; otherwise it drops the last segment of currentPath and reloads the list.
 * The fragment's folderDepth and currentPath must stay in step, since loadFolders uses the depth
 * as an index into split paths.
 */
package com.Music.VCPlayer;

import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class FolderBackKeyListener implements View.OnKeyListener
{
    final FolderFragment fragment;

    FolderBackKeyListener(FolderFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only key release acts, so one press moves up a single level.
        if (event.getAction() == KeyEvent.ACTION_UP)
        {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_BACK:
                    fragment.folderDepth--;

                    if (fragment.folderDepth <= 0)
                    {
                        fragment.getActivity().finish();
                        return true;
                    }

                    else
                    {

                        // Example: "/music/rock/" splits into "", "music", "rock"; removing the
                        // first and last tokens leaves "music", rebuilt below as "/music/".
                        String[] tokens = fragment.currentPath.split("/");
                        List<String> fileTokens = Arrays.asList(tokens);
                        ArrayList<String> pathTokens = new ArrayList<>();
                        pathTokens.addAll(fileTokens);
                        pathTokens.remove(0);
                        pathTokens.remove(pathTokens.size()-1);

                        fragment.currentPath = "/";
                        for (String token : pathTokens)
                        {
                            fragment.currentPath += token + "/";
                        }

                        fragment.loadFolders();

                    }
                    return true;
            }
        }

        // Other keys, and every key press going down, return false so normal handling goes on.
        return false;
    }
}
