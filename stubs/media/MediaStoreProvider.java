/*
 * Stand-in for Android's media library, which the Robolectric host lacks: the MediaStore content
 * provider (authority "media") and its media scanner. SQLite tables, views and columns carry
 * MediaStore's own names; the platform's MediaStore.Audio URIs (media, albums, artists, an
 * artist's albums, genres and their members, playlists and their members, on any volume) answer
 * queries with the caller's projection, selection, arguments and sort order, and inserts, updates
 * and deletes where MediaStore allows them. index() stands for the scanner; call("scan_file", path)
 * is MediaStore's own scan call. The host registers it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private static final String UNKNOWN = "<unknown>";
    private static final int MEDIA = 1, MEDIA_ID = 2, ALBUMS = 3, ALBUM_ID = 4, ARTISTS = 5, ARTIST_ID = 6,
            ARTIST_ALBUMS = 7, GENRES = 8, GENRE_ID = 9, GENRE_MEMBERS = 10, PLAYLISTS = 11, PLAYLIST_ID = 12,
            PLAYLIST_MEMBERS = 13, PLAYLIST_MEMBER_ID = 14;
    private static final String[] PATHS = {"audio/media", "audio/media/#", "audio/albums", "audio/albums/#",
            "audio/artists", "audio/artists/#", "audio/artists/#/albums", "audio/genres", "audio/genres/#",
            "audio/genres/#/members", "audio/playlists", "audio/playlists/#", "audio/playlists/#/members",
            "audio/playlists/#/members/#"};
    /** Read source of each URI kind (index = match code). */
    private static final String[] VIEWS = {null, "audio", "audio", "album_info", "album_info", "artist_info",
            "artist_info", "album_info", "audio_genres", "audio_genres", "audio_genres_members", "audio_playlists",
            "audio_playlists", "audio_playlists_members", "audio_playlists_members"};
    /** Table that updates and deletes go to; its _id is the view's _id. Null: read only. */
    private static final String[] TABLES = {null, "audio_meta", "audio_meta", null, null, null, null, null,
            "audio_genres", "audio_genres", null, "audio_playlists", "audio_playlists", "audio_playlists_map",
            "audio_playlists_map"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        for (int i = 0; i < PATHS.length; i++) {
            MATCHER.addURI("media", "*/" + PATHS[i], i + 1);
        }
    }

    private static final String META_COLS = "_data, _display_name, _size, mime_type, date_added, date_modified, "
            + "title, title_key, duration, artist_id, album_id, track, year, composer, is_music, is_ringtone, "
            + "is_alarm, is_notification, is_podcast, bookmark";
    private static final String AUDIO_COLS = META_COLS + ", artist, artist_key, album, album_key";
    private static final String[] SCHEMA = {
            "CREATE TABLE audio_meta (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE NOT NULL, _display_name TEXT, "
                    + "_size INTEGER, mime_type TEXT, date_added INTEGER, date_modified INTEGER, title TEXT NOT NULL, "
                    + "title_key TEXT, duration INTEGER, artist_id INTEGER, album_id INTEGER, track INTEGER, "
                    + "year INTEGER, composer TEXT, is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0, "
                    + "is_alarm INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0, is_podcast INTEGER DEFAULT 0, "
                    + "bookmark INTEGER)",
            "CREATE TABLE artists (artist_id INTEGER PRIMARY KEY, artist_key TEXT UNIQUE NOT NULL, artist TEXT NOT NULL)",
            "CREATE TABLE albums (album_id INTEGER PRIMARY KEY, album_key TEXT UNIQUE NOT NULL, album TEXT NOT NULL, "
                    + "album_art TEXT)",
            "CREATE TABLE audio_genres (_id INTEGER PRIMARY KEY, name TEXT UNIQUE NOT NULL)",
            "CREATE TABLE audio_genres_map (_id INTEGER PRIMARY KEY, audio_id INTEGER NOT NULL, "
                    + "genre_id INTEGER NOT NULL, UNIQUE (audio_id, genre_id))",
            "CREATE TABLE audio_playlists (_id INTEGER PRIMARY KEY, _data TEXT, name TEXT NOT NULL, "
                    + "date_added INTEGER, date_modified INTEGER)",
            "CREATE TABLE audio_playlists_map (_id INTEGER PRIMARY KEY, audio_id INTEGER NOT NULL, "
                    + "playlist_id INTEGER NOT NULL, play_order INTEGER NOT NULL)",
            "CREATE VIEW audio AS SELECT audio_meta._id AS _id, " + META_COLS + ", artist, artist_key, album, "
                    + "album_key FROM audio_meta LEFT JOIN artists USING (artist_id) LEFT JOIN albums USING (album_id)",
            "CREATE VIEW album_info AS SELECT audio.album_id AS _id, audio.album_id AS album_id, audio.album AS album, "
                    + "audio.album_key AS album_key, MIN(year) AS minyear, MAX(year) AS maxyear, artist, artist_id, "
                    + "artist_key, COUNT(*) AS numsongs, albums.album_art AS album_art FROM audio LEFT JOIN albums "
                    + "ON albums.album_id = audio.album_id WHERE is_music=1 GROUP BY audio.album_id",
            "CREATE VIEW artist_info AS SELECT artist_id AS _id, artist, artist_key, COUNT(DISTINCT album_id) "
                    + "AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio WHERE is_music=1 GROUP BY artist_id",
            "CREATE VIEW audio_genres_members AS SELECT audio._id AS _id, audio_id, genre_id, " + AUDIO_COLS
                    + " FROM audio_genres_map JOIN audio ON audio._id = audio_genres_map.audio_id",
            "CREATE VIEW audio_playlists_members AS SELECT audio_playlists_map._id AS _id, audio_id, playlist_id, "
                    + "play_order, " + AUDIO_COLS + " FROM audio_playlists_map JOIN audio "
                    + "ON audio._id = audio_playlists_map.audio_id",
            "CREATE TRIGGER audio_meta_cleanup DELETE ON audio_meta BEGIN "
                    + "DELETE FROM audio_genres_map WHERE audio_id = old._id; "
                    + "DELETE FROM audio_playlists_map WHERE audio_id = old._id; "
                    + "DELETE FROM audio_genres WHERE _id NOT IN (SELECT genre_id FROM audio_genres_map); END",
            "CREATE TRIGGER audio_playlists_cleanup DELETE ON audio_playlists BEGIN "
                    + "DELETE FROM audio_playlists_map WHERE playlist_id = old._id; END"};

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // No file name: the library lives in memory for as long as the host runs.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : SCHEMA) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    /** The URI's own condition (its ids as arguments) joined to the caller's selection. */
    private static String where(int code, Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> segments = uri.getPathSegments();
        String own = null;
        if (code == MEDIA_ID || code == ALBUM_ID || code == ARTIST_ID || code == GENRE_ID || code == PLAYLIST_ID) {
            own = "_id=?";
        } else if (code == ARTIST_ALBUMS) {
            own = "_id IN (SELECT album_id FROM audio_meta WHERE artist_id=?)";
        } else if (code == GENRE_MEMBERS) {
            own = "genre_id=?";
        } else if (code == PLAYLIST_MEMBERS || code == PLAYLIST_MEMBER_ID) {
            own = code == PLAYLIST_MEMBERS ? "playlist_id=?" : "playlist_id=? AND _id=?";
        }
        if (own != null) {
            args.add(segments.get(3));
            if (code == PLAYLIST_MEMBER_ID) {
                args.add(segments.get(5));
            }
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        if (own == null) {
            return selection;
        }
        return TextUtils.isEmpty(selection) ? own : own + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        List<String> args = new ArrayList<>();
        String sql = where(code, uri, selection, selectionArgs, args);
        Cursor cursor = helper.getReadableDatabase().query(VIEWS[code], projection, sql,
                args.toArray(new String[0]), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets null here, whereas Android's media provider answers with the MIME type of
        // the rows behind each audio URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues v = new ContentValues(values);
        String owner = code == GENRE_MEMBERS || code == PLAYLIST_MEMBERS ? uri.getPathSegments().get(3) : null;
        long id;
        long now = System.currentTimeMillis() / 1000;
        if (code == MEDIA) {
            id = db.insertOrThrow("audio_meta", null, toMeta(db, v, true));
            setGenre(db, id, values.getAsString("genre"));
        } else if (code == GENRES) {
            id = db.insertOrThrow("audio_genres", null, v);
        } else if (code == GENRE_MEMBERS) {
            v.put("genre_id", owner);
            db.insertWithOnConflict("audio_genres_map", null, v, SQLiteDatabase.CONFLICT_IGNORE);
            id = v.getAsLong("audio_id");
        } else if (code == PLAYLISTS) {
            v.put("date_added", now);
            v.put("date_modified", now);
            id = db.insertOrThrow("audio_playlists", null, v);
        } else if (code == PLAYLIST_MEMBERS) {
            v.put("playlist_id", owner);
            if (!v.containsKey("play_order")) {
                v.put("play_order", count(db, "SELECT IFNULL(MAX(play_order), 0) + 1 FROM audio_playlists_map "
                        + "WHERE playlist_id=?", owner));
            }
            id = db.insertOrThrow("audio_playlists_map", null, v);
        } else {
            throw new UnsupportedOperationException("Insert not supported on " + uri);
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues v = new ContentValues(values);
        if (code == MEDIA || code == MEDIA_ID) {
            v = toMeta(db, v, false);
        } else if (code == PLAYLISTS || code == PLAYLIST_ID) {
            v.put("date_modified", System.currentTimeMillis() / 1000);
        }
        List<String> args = new ArrayList<>();
        String sql = matching(code, uri, selection, selectionArgs, args);
        if ((code == MEDIA || code == MEDIA_ID) && values.containsKey("genre")) {
            Cursor rows = db.rawQuery("SELECT _id FROM " + TABLES[code] + " WHERE " + sql, args.toArray(new String[0]));
            while (rows.moveToNext()) {
                setGenre(db, rows.getLong(0), values.getAsString("genre"));
            }
            rows.close();
        }
        int count = v.size() == 0 ? 0 : db.update(TABLES[code], v, sql, args.toArray(new String[0]));
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri);
        List<String> args = new ArrayList<>();
        String sql = matching(code, uri, selection, selectionArgs, args);
        int count = helper.getWritableDatabase().delete(TABLES[code], sql, args.toArray(new String[0]));
        notifyChange(uri);
        return count;
    }

    /** Rows of a writable table that the URI and selection pick out through its view. */
    private String matching(int code, Uri uri, String selection, String[] selectionArgs, List<String> args) {
        if (TABLES[code] == null) {
            throw new UnsupportedOperationException("Read-only URI " + uri);
        }
        String sql = where(code, uri, selection, selectionArgs, args);
        return "_id IN (SELECT _id FROM " + VIEWS[code] + (TextUtils.isEmpty(sql) ? "" : " WHERE " + sql) + ")";
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return super.call(method, arg, extras);
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, index(arg, null, null, null, null));
        return out;
    }

    /**
     * Indexes one audio file as the media scanner does and returns its content URI (null if the
     * file is gone, whose row is then dropped). Values passed as null come from the path layout
     * .../Genre/Artist/Album/Title.ext (artist and album "<unknown>" where the path is too short);
     * the duration is read from a WAV header.
     */
    public Uri index(String path, String title, String artist, String album, String genre) {
        File file = new File(path).getAbsoluteFile();
        Uri media = Uri.parse("content://media/external/audio/media");
        if (!file.isFile()) {
            delete(media, "_data=?", new String[]{file.getPath()});
            return null;
        }
        File albumDir = file.getParentFile();
        File artistDir = albumDir == null ? null : albumDir.getParentFile();
        File genreDir = artistDir == null ? null : artistDir.getParentFile();
        String name = file.getName();
        ContentValues v = new ContentValues();
        v.put("_data", file.getPath());
        v.put("_display_name", name);
        v.put("_size", file.length());
        v.put("date_modified", file.lastModified() / 1000);
        // Android's scanner takes the title, artist, album and genre from the file's own tags;
        // here they come only from the arguments or the folders.
        v.put("title", title != null ? title : name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        v.put("artist", artist != null ? artist : nameOf(artistDir));
        v.put("album", album != null ? album : nameOf(albumDir));
        v.put("genre", genre != null ? genre : nameOf(genreDir));
        // Only WAV files get a duration here; other audio files get 0, while Android's scanner
        // also reads the duration of formats such as MP3.
        v.put("duration", wavDuration(file));
        v.put("is_music", 1);
        for (String cover : new String[]{"cover.jpg", "folder.jpg"}) {
            if (albumDir != null && new File(albumDir, cover).isFile()) {
                v.put("album_art", new File(albumDir, cover).getPath());
            }
        }
        long id = count(helper.getReadableDatabase(), "SELECT IFNULL(MAX(_id), -1) FROM audio_meta WHERE _data=?",
                file.getPath());
        if (id >= 0) {
            update(ContentUris.withAppendedId(media, id), v, null, null);
            return ContentUris.withAppendedId(media, id);
        }
        return insert(media, v);
    }

    private static String nameOf(File dir) {
        return dir == null || dir.getName().isEmpty() ? null : dir.getName();
    }

    /** WAV duration in ms from the fmt chunk's byte rate and the data chunk's size; 0 if not a WAV. */
    static long wavDuration(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] id = new byte[4];
            in.readFully(id);
            in.skipBytes(4);
            byte[] wave = new byte[4];
            in.readFully(wave);
            if (!"RIFF".equals(new String(id, "US-ASCII")) || !"WAVE".equals(new String(wave, "US-ASCII"))) {
                return 0;
            }
            long byteRate = 0;
            while (in.getFilePointer() + 8 <= in.length()) {
                in.readFully(id);
                long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                long next = in.getFilePointer() + size + (size & 1);
                String chunk = new String(id, "US-ASCII");
                if ("fmt ".equals(chunk)) {
                    in.skipBytes(8);
                    byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                } else if ("data".equals(chunk)) {
                    return byteRate == 0 ? 0 : size * 1000 / byteRate;
                }
                in.seek(next);
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    /** Audio values as audio_meta holds them: artist and album names become ids; genre is kept apart. */
    private static ContentValues toMeta(SQLiteDatabase db, ContentValues v, boolean isNew) {
        String artist = v.getAsString("artist");
        String album = v.getAsString("album");
        String art = v.getAsString("album_art");
        for (String key : new String[]{"artist", "album", "genre", "album_art"}) {
            v.remove(key);
        }
        if (isNew || artist != null) {
            v.put("artist_id", keyId(db, "artists", "artist", artist == null ? UNKNOWN : artist, null));
        }
        if (isNew || album != null) {
            v.put("album_id", keyId(db, "albums", "album", album == null ? UNKNOWN : album, art));
        }
        String path = v.getAsString("_data");
        if (isNew && !v.containsKey("title") && path != null) {
            v.put("title", new File(path).getName());
        }
        if (v.containsKey("title")) {
            // The key here is just the lowercased title; MediaStore.Audio.keyFor instead builds a
            // collation key that also drops leading articles such as "the".
            v.put("title_key", v.getAsString("title").toLowerCase(Locale.ROOT));
        }
        if (isNew && !v.containsKey("date_added")) {
            v.put("date_added", System.currentTimeMillis() / 1000);
        }
        return v;
    }

    /** Id of the artist or album with this name, made if new (albums also keep their art). */
    private static long keyId(SQLiteDatabase db, String table, String column, String name, String art) {
        // Artist and album keys are plain lowercase too, not MediaStore.Audio.keyFor collation
        // keys.
        String key = name.toLowerCase(Locale.ROOT);
        long id = count(db, "SELECT IFNULL(MAX(" + column + "_id), -1) FROM " + table + " WHERE " + column
                + "_key=?", key);
        ContentValues v = new ContentValues();
        if (art != null) {
            v.put("album_art", art);
        }
        if (id >= 0) {
            if (art != null) {
                db.update(table, v, column + "_id=?", new String[]{String.valueOf(id)});
            }
            return id;
        }
        v.put(column + "_key", key);
        v.put(column, name);
        return db.insertOrThrow(table, null, v);
    }

    /** Puts the song in the named genre only (no name: no change). */
    private static void setGenre(SQLiteDatabase db, long audioId, String genre) {
        if (genre == null) {
            return;
        }
        String[] audio = {String.valueOf(audioId)};
        db.delete("audio_genres_map", "audio_id=?", audio);
        long genreId = count(db, "SELECT IFNULL(MAX(_id), -1) FROM audio_genres WHERE name=?", genre);
        if (genreId < 0) {
            ContentValues g = new ContentValues();
            g.put("name", genre);
            genreId = db.insertOrThrow("audio_genres", null, g);
        }
        ContentValues m = new ContentValues();
        m.put("audio_id", audioId);
        m.put("genre_id", genreId);
        db.insertOrThrow("audio_genres_map", null, m);
        db.delete("audio_genres", "_id NOT IN (SELECT genre_id FROM audio_genres_map)", null);
    }

    private static long count(SQLiteDatabase db, String sql, String arg) {
        Cursor c = db.rawQuery(sql, new String[]{arg});
        try {
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
