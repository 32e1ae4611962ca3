/*
 * Browses the device's audio files as a folder tree built from their MediaStore paths.
 * onCreateView reads every audio path once into folderPaths and a path-to-id map, picks the
 * starting level from the saved default folder, and calls loadFolders, which lists the distinct
 * next path segments under currentPath as sub-folders or song files. folderDepth and currentPath
 * are shared state that the up, back and set-default listeners change before calling loadFolders
 * again. Long presses open a support action mode and toggle selection in the FolderAdapter.
 */
package com.Music.VCPlayer;

import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class FolderFragment extends Fragment implements IndexListener
{

    RelativeLayout topLayout;
    CardView folderUpCard;
    Drawable folderUpIcon;
    ImageView folderUpImage;
    TextView folderUpText;
    ArrayList<NamedItem> items;
    RecyclerView recyclerView;
    private SelectionActionModeCallback actionModeCallback;
    ActionMode actionMode;
    ArrayList<NamedItem> folders;
    ArrayList<NamedItem> files;
    FolderAdapter adapter;
    /**
     * Rebuilt on each loadFolders call; holds the distinct segment names found at the current
     * level.
     */
    HashSet<String> folderNameSet = null;
    View rootView;
    Button setDefaultButton;
    /**
     * Size of folderPaths; loadFolders and forgetFile refresh it, and the scans in loadFolders and
     * getPathsUnder stop at it.
     */
    int folderCount = 0;
    /**
     * Index, in a split path, of the segment listed at the current level; the root is depth 1
     * because a path starting with "/" splits into an empty first token.
     */
    int folderDepth = 1;
    String currentPath = "/";
    RelativeLayout buttonLayout;
    ArrayList<String> folderPaths;
    /**
     * Media ids of the files at the current level, in display order.
     */
    ArrayList<String> fileIds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // itemMap is static and replaced on each view creation; it maps a full file path to its
        // media id, and hasMediaEntry uses it to tell files from folders.
        MainActivity.itemMap = new HashMap<>();
        folderPaths = new ArrayList<>();
        actionModeCallback = new SelectionActionModeCallback(this);
        rootView = inflater.inflate(R.layout.sixh_fragment_test, container, false);
        Typeface regularFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ProximaNova-Regular.otf");

        setDefaultButton = (Button) rootView.findViewById(R.id.set_default_folder);
        setDefaultButton.setTypeface(regularFont);
        setDefaultButton.setOnClickListener(new  SetDefaultFolderListener(this));

        topLayout = (RelativeLayout) rootView.findViewById(R.id.sixthFragOuter);
        topLayout.setBackgroundColor(ThemeColors.backgroundColor);

        folderUpCard = (CardView) rootView.findViewById(R.id.folder_up_card);
        folderUpImage = (ImageView) rootView.findViewById(R.id.folder_up_image);
        folderUpIcon = getResources().getDrawable(R.drawable.folder_up);
        folderUpText = (TextView) rootView.findViewById(R.id.folder_up_text);
        folderUpIcon.setColorFilter(ThemeColors.secondaryTextColor, PorterDuff.Mode.SRC_ATOP);
        folderUpImage.setImageDrawable(folderUpIcon);
        folderUpCard.setCardBackgroundColor(ThemeColors.backgroundColor);
        folderUpText.setTypeface(regularFont);
        folderUpText.setTextColor(ThemeColors.primaryTextColor);

        if (ThemeColors.style == 2)
        {
            buttonLayout = (RelativeLayout) rootView.findViewById(R.id.button_outer);
            buttonLayout.setBackgroundColor(ThemeColors.backgroundColor);
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.sixthFragRecycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        items = new ArrayList<>();
        folders = new ArrayList<>();
        files = new ArrayList<>();

        Cursor cursor = CursorFactory.getCursorForType(getContext(), "folders");

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));

                // Rows with no path are skipped, so they appear neither in the tree nor in the
                // map.
                if (path != null)
                {
                    folderPaths.add(path);
                    MainActivity.itemMap.put(path, id);
                }
            }
            MusicUtils.closeCursor(cursor);
        }

        folderUpCard.setOnClickListener(new FolderUpClickListener(this));
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new FolderBackKeyListener(this));

        // A depth of -1 with an empty path means no default folder was saved, so browsing starts
        // at the root.
        if (PlayerSettings.defaultFolderDepth == -1 && PlayerSettings.defaultFolderPath.equals(""))
        {
            folderDepth = 1;
            currentPath = "/";
        }
        else
        {
            folderDepth = PlayerSettings.defaultFolderDepth;
            currentPath = PlayerSettings.defaultFolderPath;
        }

        // The adapter is still null here, so loadFolders fills items without notifying; the
        // adapter is then built over the filled list.
        loadFolders();
        adapter = new FolderAdapter(this, this, items, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        VerticalRecyclerViewFastScroller fastScroller = (VerticalRecyclerViewFastScroller) rootView.findViewById(R.id.sixth_frag_fast_scroller);
        fastScroller.setRecyclerView(recyclerView);
        recyclerView.setOnScrollListener(fastScroller.getOnScrollListener());
        fastScroller.setHandleColor(ThemeColors.accentColor);
        return rootView;
    }

    /**
     * The msg argument is ignored; a fresh fragment is returned.
     */
    public static FolderFragment newInstance(String msg)
    {
        FolderFragment f = new FolderFragment();
        return f;
    }

    public void loadFolders()
    {
        // The set-default button is hidden when the current level is already the saved default.
        if (PlayerSettings.defaultFolderPath != null && PlayerSettings.defaultFolderPath.equals(currentPath))
        {
            setDefaultButton.setVisibility(View.GONE);
        }
        else
        {
            setDefaultButton.setVisibility(View.VISIBLE);
        }

        // Example: at "/music/rock/" the split ends with "rock", so the up card reads "...rock".
        if (folderDepth == 1)
        {
            folderUpText.setText("...");
        }

        else
        {
            String[] tokens = currentPath.split("/");
            List<String> fileTokens = Arrays.asList(tokens);
            ArrayList<String> pathTokens = new ArrayList<>();
            pathTokens.addAll(fileTokens);

            folderUpText.setText("..."+pathTokens.get(pathTokens.size()-1));
        }

        items.clear();
        folders.clear();
        files.clear();

        folderCount = folderPaths.size();
        folderNameSet = new HashSet<>();
        fileIds=new ArrayList<>();
        int index = 0;

        for (int i = 0; i < folderCount; i++)
        {
            String path = folderPaths.get(i);

            // Keeps only paths that start with currentPath.
            if (path.indexOf(currentPath) == 0)
            {
                String[] tokens = path.split("/");
                List<String> fileTokens = Arrays.asList(tokens);

                // Example: with currentPath "/music/" and depth 2, "/music/rock/a.mp3" splits to
                // "", "music", "rock", "a.mp3" and adds "rock"; "/music/b.mp3" adds "b.mp3".
                // Repeats fold into one entry in the set.
                folderNameSet.add(fileTokens.get(folderDepth));
            }
        }

        Iterator<String> iterator = folderNameSet.iterator();
        while (iterator.hasNext())
        {
            String name = iterator.next();
            // Indexes follow the set's iteration order and are given before sorting.
            NamedItem item = new NamedItem(index, name, currentPath);
            ++index;

            // entries that map to a media id are song files, the rest are sub-folders
            if (hasMediaEntry(currentPath + name))
            {
                item.setExtra(MainActivity.itemMap.get(currentPath + name));
                files.add(item);
            }
            else
            {
                folders.add(item);
            }
        }

        NameComparator comparator = new NameComparator(this);
        Collections.sort(folders, comparator);
        Collections.sort(files, comparator);

        // fileIds receives the media ids of the files, in sorted file order.
        for (NamedItem item : files)
        {
            fileIds.add(item.getExtra());
        }

        // Folders are listed before files. items is refilled in place rather than replaced, since
        // it is the list object passed to the adapter.
        items.addAll(folders);
        items.addAll(files);

        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Selection only changes while an action mode is open.
     */
    @Override
    public void onIndexChanged(int index)
    {
        if (actionMode != null)
        {
            updateSelection(index);
        }
    }

    /**
     * A long press opens the action mode on first use, toggles the pressed index, and returns true
     * so the press is reported as handled.
     */
    @Override
    public boolean canSelectIndex(int index)
    {
        if (actionMode == null)
        {
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
        }
        updateSelection(index);
        return true;
    }

    private void updateSelection(int index)
    {
        adapter.toggle(index);
        int count = adapter.getSelectedCount();

        // Deselecting the last item ends the action mode.
        if (count == 0)
        {
            actionMode.finish();
        }
        else
        {
            // Example: with 3 items selected the title is "3" followed by the selection text;
            // invalidate refreshes the action menu.
            actionMode.setTitle(String.valueOf(count) + getString(R.string.n_items_selected_toast));
            actionMode.invalidate();
        }
    }

    /**
     * Returns every loaded file path that starts with prefix, at any depth; "/music/" returns all
     * files beneath that folder.
     */
    public HashSet<String> getPathsUnder(String prefix)
    {
        HashSet<String> pathSet = new HashSet<>();
        ArrayList<String> pathTokens = new ArrayList<>();

        for (int i = 0; i < folderCount; i++)
        {
            String path = folderPaths.get(i);
            if (path.indexOf(prefix) == 0)
            {
                String[] tokens = path.split("/");
                Arrays.asList(tokens);
                pathSet.add(path);
            }
        }
        return pathSet;
    }

    /**
     * Forgets a deleted file, so that neither getPathsUnder nor the next loadFolders finds it.
     */
    void forgetFile(String path)
    {
        folderPaths.remove(path);
        // folderCount is kept in step with the shrunk list, since the scans bounded by it would
        // otherwise read past its end.
        folderCount = folderPaths.size();
        MainActivity.itemMap.remove(path);
    }

    /**
     * Only a full file path is a key in itemMap, so folder paths such as "/music/rock" never
     * match.
     */
    public boolean hasMediaEntry(String path)
    {
        String id = MainActivity.itemMap.get(path);
        return (id != null);
    }
}
