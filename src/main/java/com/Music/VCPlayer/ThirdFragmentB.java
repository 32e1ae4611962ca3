/*
 * Builds the genre list synchronously in onCreateView: one outer cursor walks all genres, and for
 * each genre a child cursor is opened only to count its songs and is closed at once. Genres that
 * pass the filter become CollectionEntry rows handed to GenreAdapter; an empty result swaps the
 * list for the themed message instead.
 */
package com.Music.VCPlayer;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Genres tab: the media library's genres with their song counts; a tap opens a genre's songs.
 */
public class ThirdFragmentB extends Fragment {

    RecyclerView recyclerView;
    /**
     * CollectionEntry rows in display order; each entry's first argument is its index in this
     * list.
     */
    ArrayList genres;
    TextView emptyMessage;

    /**
     * The text argument is ignored.
     */
    public static ThirdFragmentB newInstance(String text) {
        return new ThirdFragmentB();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.genres_fragment, container, false);
        ((RelativeLayout) rootView.findViewById(R.id.genresOuter)).setBackgroundColor(ThemeColors.backgroundColor);
        emptyMessage = (TextView) rootView.findViewById(R.id.sorryMessage);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.genresRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        // Like the artists, each genre is a CollectionEntry: list index, genre id, name, 0, song count.
        genres = new ArrayList();
        Cursor cursor = CursorFactory.getCursorForType(getContext(), "genres");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                // One extra query per genre, used only for getCount and then closed.
                Cursor songs = CursorFactory.getChildCursor(getContext(), cursor.getLong(0), "genre");
                int count = 0;
                if (songs != null) {
                    count = songs.getCount();
                    MusicUtils.closeCursor(songs);
                }
                // Genres without a name or without songs are not listed.
                if (name != null && count > 0) {
                    // genres.size() is read before the add, so indexes run 0, 1, 2 without gaps
                    // even when genres are skipped.
                    genres.add(new CollectionEntry(genres.size(), cursor.getLong(0), name, 0, count));
                }
            }
            MusicUtils.closeCursor(cursor);
        }

        // In this case no adapter is set: the recycler is hidden and the message uses the
        // highlight colour.
        if (genres.isEmpty()) {
            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessage.setTextColor(ThemeColors.highlightColor);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setAdapter(new GenreAdapter(genres, getActivity()));
        }
        return rootView;
    }
}
