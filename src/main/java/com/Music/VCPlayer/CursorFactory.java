/*
 * Builds MediaStore audio queries for the library screens. Callers choose a list by type name, one
 * item's tracks by type and id, or an item's children by type and id. Each query fills in a
 * duration clause from DurationFilters and a fixed or computed sort order. A null context is
 * replaced by a static fallback context. When the media permission is missing, the user is sent to
 * the app's settings page.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

public class CursorFactory {
    /**
     * Maps a type name to one of the list queries. A null str throws NullPointerException, which
     * the SecurityException handler below does not catch.
     */
    public static Cursor getCursorForType(Context context, String str) {
        Cursor cursor = null;
        Context context2 = context == null ? getFallbackContext() : context;
        String lowerCase = str.toLowerCase();
        // Starts at a value no case uses, so an unrecognised type falls through to the default
        // branch.
        char c = 65535;
        try {
            switch (lowerCase) {
                case "tracks":
                    c = 0;
                    break;
                case "folders":
                    c = 1;
                    break;
                case "artists":
                    c = 2;
                    break;
                case "albums":
                    c = 3;
                    break;
                case "playlists":
                    c = 4;
                    break;
                case "genres":
                    c = 5;
                    break;
                case "recentlyadded":
                    c = 6;
                    break;
            }
            switch (c) {
                case 0:
                // "tracks" and "folders" both return the full track cursor.
                case 1:
                    return getTracksCursor(context2);
                case 2:
                    return getArtistsCursor(context2);
                case 3:
                    return getAlbumsCursor(context2);
                case 4:
                    return getPlaylistsCursor(context2);
                case 5:
                    return getGenresCursor(context2);
                case 6:
                    return getRecentlyAddedCursor(context2);
                default:
                    Log.d("CURSOR_FACTORY", "default case: should not have come here.");
                    return null;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(e);
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context2.getPackageName(), null));
            intent.addFlags(268435456);
            context2.startActivity(intent);
            return cursor;
        }
    }

    /**
     * Returns a short projection of the tracks under one track, album, artist, genre or playlist
     * id. An unknown type only logs and yields null.
     */
    public static Cursor getItemCursor(Context context, Long id, String str) {
        Context context2 = context == null ? getFallbackContext() : context;
        Cursor cursor = null;
        switch (str.toLowerCase()) {
            case "track":
                cursor = getTrackCursorById(context2, id);
                break;
            case "album":
                cursor = getAlbumTracksCursor(context2, id);
                break;
            case "artist":
                cursor = getArtistTracksCursor(context2, id);
                break;
            case "genre":
                cursor = getGenreTracksCursor(context2, id);
                break;
            case "playlist":
                cursor = getPlaylistTracksCursor(context2, id);
                break;
            default:
                Log.d("CURSOR_FACTORY", "default case: should not have come here.");
                break;
        }
        return cursor;
    }

    /**
     * Like getItemCursor, but each row also has album, artist, file path and duration. It has no
     * "track" case.
     */
    public static Cursor getChildCursor(Context context, Long id, String str) {
        Context context2 = context == null ? getFallbackContext() : context;
        Cursor cursor = null;
        switch (str.toLowerCase()) {
            case "album":
                cursor = getAlbumSongsCursor(context2, id);
                break;
            case "artist":
                cursor = getArtistSongsCursor(context2, id);
                break;
            case "genre":
                cursor = getGenreMembersCursor(context2, id);
                break;
            case "playlist":
                cursor = getPlaylistMembersCursor(context2, id);
                break;
            default:
                Log.d("CURSOR_FACTORY", "default case: should not have come here.");
                break;
        }
        return cursor;
    }

    /**
     * The selection comes from the album duration clause and the order from SortClauseBuilder. All
     * columns are returned.
     */
    public static Cursor getTracksCursor(Context context) {
        String durationClauseForAlbums = DurationFilters.getDurationClauseForAlbums();
        String buildSortClause = SortClauseBuilder.buildSortClause();
        Log.d("SoryBy", "SortBy Param is " + buildSortClause);
        Context applicationContext = context.getApplicationContext();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        return applicationContext.getContentResolver().query(uri, null, durationClauseForAlbums, null, buildSortClause);
    }

    public static Cursor getAlbumsCursor(Context context) {
        // Albums are sorted by name, ignoring case.
        return context.getApplicationContext().getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{"_id", "album", "artist", "numsongs", "album_art"}, null, null, "album COLLATE NOCASE ASC");
    }

    public static Cursor getArtistsCursor(Context context) {
        return context.getApplicationContext().getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, new String[]{"_id", "artist", "number_of_tracks", "number_of_albums"}, null, null, "artist COLLATE NOCASE ASC");
    }

    public static Cursor getGenresCursor(Context context) {
        return context.getApplicationContext().getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, new String[]{"_id", "name"}, null, null, "name COLLATE NOCASE ASC");
    }

    public static Cursor getPlaylistsCursor(Context context) {
        // No direction is given, so playlists come back in ascending modification order.
        return context.getApplicationContext().getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{"_id", "name", "_data"}, null, null, "date_modified");
    }

    public static Cursor getRecentlyAddedCursor(Context context) {
        // Same rows as getTracksCursor, but newest first by date added.
        return context.getApplicationContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, DurationFilters.getDurationClauseForAlbums(), null, "date_added COLLATE NOCASE DESC");
    }

    /**
     * Looks up one track by id. Unlike most queries here, it uses the passed context directly, and
     * it catches a missing permission itself.
     */
    public static Cursor getTrackCursorById(Context context, Long id) {
        Cursor cursor;
        String[] strArr = {"_data", "artist", "album", "album_id", "duration", "title", "_id", "artist_id"};
        try {
            // The id is spliced into the selection. An id of 42 gives _id LIKE "42", and a null id
            // gives "null".
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strArr, "_id LIKE \"" + id + "\"", null, null);
        } catch (SecurityException e) {
            e.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(e);
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(268435456);
            context.startActivity(intent);
            cursor = null;
        }
        return cursor;
    }

    public static Cursor getAlbumTracksCursor(Context context, Long id) {
        // Selection for id 42: is_music=1 AND title != '' AND album_id=42 AND the artist duration
        // clause. Rows are ordered by track number, then title key.
        return context.getApplicationContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "album", "album"}, "is_music=1 AND title != ''" + (" AND album_id=" + id) + (" AND " + DurationFilters.getDurationClauseForArtists()), null, "track, title_key");
    }

    public static Cursor getArtistTracksCursor(Context context, Long id) {
        return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "artist", "artist"}, "is_music=1 AND title != ''" + (" AND artist_id=" + id) + (" AND " + DurationFilters.getDurationClauseForArtists()), null, "track, title_key");
    }

    public static Cursor getGenreTracksCursor(Context context, Long id) {
        // Reads the genre's member URI for the id, filtered by the track duration clause, in
        // provider order.
        return context.getApplicationContext().getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", id), new String[]{"_id", "title"}, DurationFilters.getDurationClauseForTracks(), null, null);
    }

    public static Cursor getPlaylistTracksCursor(Context context, Long id) {
        // Filters on playlist_id as well as using the playlist's member URI, and returns rows in
        // play order.
        return context.getApplicationContext().getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", id), new String[]{"audio_id", "title", "play_order", "play_order"}, "playlist_id = " + id, null, "play_order");
    }

    public static Cursor getAlbumSongsCursor(Context context, Long id) {
        return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "album", "artist", "_data", "duration"}, "is_music=1 AND title != ''" + (" AND album_id=" + id) + (" AND " + DurationFilters.getDurationClauseForArtists()), null, "track, title_key");
    }

    public static Cursor getArtistSongsCursor(Context context, Long id) {
        return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "album", "artist", "_data", "duration"}, "is_music=1 AND title != ''" + (" AND artist_id=" + id) + (" AND " + DurationFilters.getDurationClauseForArtists()), null, "track, title_key");
    }

    public static Cursor getArtistAlbumsCursor(Context context, Long id) {
        String str = "artist = " + id;
        // Albums come from the artist's album URI, so the artist filter lives in the URI, not in a
        // selection.
        return context.getApplicationContext().getContentResolver().query(MediaStore.Audio.Artists.Albums.getContentUri("external", id), new String[]{"_id", "album", "artist", "numsongs", "album_art"}, null, null, "album COLLATE NOCASE ASC");
    }

    public static Cursor getGenreMembersCursor(Context context, Long id) {
        return context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", id), new String[]{"audio_id", "title", "album", "artist", "_data", "duration"}, DurationFilters.getDurationClauseForTracks(), null, null);
    }

    public static Cursor getPlaylistMembersCursor(Context context, Long id) {
        // Adds the playlist duration clause to the playlist_id filter, and orders rows by play
        // order.
        return context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", id), new String[]{"audio_id", "title", "album", "artist", "_data", "duration", "play_order"}, "playlist_id = " + id + (" AND " + DurationFilters.getDurationClauseForPlaylists()), null, "play_order");
    }

    /**
     * Tries MainActivity.appContext, then PlayHelperFunctions.context. It only logs when both are
     * null and returns null anyway.
     */
    public static Context getFallbackContext() {
        Context context = MainActivity.appContext;
        if (context == null) {
            context = PlayHelperFunctions.context;
        }
        if (context == null) {
            Log.d("CURSOR_FACTOR", "Context reference is NULL");
        }
        return context;
    }

    public static Cursor getTrackCursorByPath(Context context, String str) {
        Context context2 = context == null ? getFallbackContext() : context;
        String[] strArr = {"_data", "artist", "album", "album_id", "duration", "title", "_id"};
        Cursor cursor = null;
        try {
            // The path is passed as a bound argument to LIKE. A null path becomes the text "null".
            return context2.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strArr, "_data LIKE ?", new String[]{String.valueOf(str)}, null);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
            return cursor;
        }
    }
}
