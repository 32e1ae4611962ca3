/*
 * Backs the folder browser list: each row is a NamedItem from items, drawn as a folder when its
 * extra is null and as a track otherwise. Holders created here send taps to the IndexListener and
 * overflow taps to showPopupMenu, which hands the row's full path to a FolderMenuListener.
 * Selection state from SelectableAdapter decides whether a row shows its overlay or its overflow
 * button. Delete listeners call removeItem once files are gone.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import java.util.List;

public class FolderAdapter
        extends SelectableAdapter {
    final FolderFragment fragment;
    Activity activity;
    Typeface typeface;
    /**
     * Read by position from FolderViewHolder, OverflowClickListener and
     * SelectionActionModeCallback, so it must stay in step with what the list shows.
     */
    List items;
    Drawable musicIcon;
    Drawable folderIcon;
    private IndexListener listener;

    public FolderAdapter(FolderFragment fragment, IndexListener listener, List items, Activity activity) {
        this.fragment = fragment;
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/ProximaNova-Regular.otf");
        this.items = items;
        this.activity = activity;
        this.listener = listener;

        // Both icons are tinted once here, and the same Drawable objects are set on every row.
        musicIcon = fragment.getResources().getDrawable(R.drawable.music_note);
        folderIcon = fragment.getResources().getDrawable(R.drawable.folder_outline);

        musicIcon.setColorFilter(ThemeColors.iconColor, PorterDuff.Mode.SRC_ATOP);
        folderIcon.setColorFilter(ThemeColors.iconColor, PorterDuff.Mode.SRC_ATOP);

    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        bindFolderViewHolder((FolderViewHolder) holder, position);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

    public FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_layout, parent, false);
        FolderViewHolder pvh = new FolderViewHolder(this, activity, v, listener);
        return pvh;


    }

    public void bindFolderViewHolder(FolderViewHolder holder, int position) {

        // Style 2 uses one card color; other styles stripe the rows, with positions 0, 2, 4 on
        // altCardColor and 1, 3 on cardColor.
        if (ThemeColors.style == 2) {
            holder.card.setCardBackgroundColor(ThemeColors.cardColor);
        } else {
            if (position % 2 == 0) {
                holder.card.setCardBackgroundColor(ThemeColors.altCardColor);
            } else {
                holder.card.setCardBackgroundColor(ThemeColors.cardColor);
            }
        }

        if (((NamedItem) items.get(position)).getExtra() == null)
            holder.folderImage.setImageDrawable(folderIcon);
        else
            holder.folderImage.setImageDrawable(musicIcon);
        holder.title.setText(((NamedItem) items.get(position)).getName());
        holder.title.setTextColor(ThemeColors.primaryTextColor);
        holder.title.setTypeface(typeface);

        // A selected row hides its overflow button, so no popup opens from it while it is
        // selected.
        holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        holder.overflowButton.setVisibility(isSelected(position) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void removeItem(int position) {
        // Negative positions are ignored, such as -1 from indexOf when the item is no longer
        // listed.
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
            // Later rows are rebound so their stripe color follows their new position.
            notifyItemRangeChanged(position, items.size());
        }
    }


    void showPopupMenu(View view, NamedItem item, int position) {
        PopupMenu popup = new PopupMenu(fragment.getActivity(), view);
        popup.inflate(R.menu.menu_folders_popup);
        View parentView = (View) view.getParent();
        String name = item.getName();
        String path;
        // A name without a media entry is a folder and gets a trailing slash: currentPath
        // "/Music/" and name "Rock" give "/Music/Rock/", while a track "a.mp3" gives
        // "/Music/a.mp3".
        if (!fragment.hasMediaEntry(fragment.currentPath + name))
            path = fragment.currentPath + name + "/";
        else
            path = fragment.currentPath + name;


        popup.setOnMenuItemClickListener(new FolderMenuListener(FolderAdapter.this, path, name, item, position));

        popup.show();
    }
}
