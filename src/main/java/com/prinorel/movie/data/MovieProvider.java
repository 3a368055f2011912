/*
 * Serves the movie table through three URI shapes. movie/<order> selects or deletes all rows of
 * one type and is the only shape insert accepts. movie/<number> addresses one row by _ID, and
 * movie/<order>/<number> finds a movie of one type by movie_id. Each operation matches the shape
 * first and builds a parameterised selection from path segments in place of the caller's
 * selection. Cursors watch their URI and writes notify it, so open cursors learn of changes.
 */
package com.prinorel.movie.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class MovieProvider extends ContentProvider {
    private static final int MOVIE_WITH_ID = 403;
    private static final int MOVIE_WITH_ID_AND_ORDER = 404;
    private static final int MOVIE_WITH_ORDER = 400;

    private MovieDbHelper movieDbHelper;
    private static final UriMatcher sUriMatcher = uriMatcher();

    private static UriMatcher uriMatcher() {
        final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        final String authorities = MovieContract.CONTENT_AUTHORITY;
        final String path = MovieContract.PATH_MOVIE;

        // The numeric pattern is added before the wildcard, so a single all-digit segment resolves
        // to MOVIE_WITH_ID and any other single segment to MOVIE_WITH_ORDER.
        uriMatcher.addURI(authorities, path + "/#", MOVIE_WITH_ID);
        uriMatcher.addURI(authorities, path + "/*/#", MOVIE_WITH_ID_AND_ORDER);
        uriMatcher.addURI(authorities, path + "/*", MOVIE_WITH_ORDER);
        return uriMatcher;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // Only the helper is made here. A database is opened on each call through
        // getReadableDatabase or getWritableDatabase.
        movieDbHelper = new MovieDbHelper(context);
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        int match = sUriMatcher.match(uri);
        Cursor retCursor;
        SQLiteDatabase db = movieDbHelper.getReadableDatabase();
        String mSelection;
        String[] mSelectArgs;

        switch (match) {
            case MOVIE_WITH_ORDER:
                // For example, movie/<t> gives type = <t>. Only projection and sortOrder pass
                // through from the caller.
                String orderBy = uri.getLastPathSegment();
                mSelection = MovieContract.MovieEntry.COLUMN_TYPE + "=?";
                mSelectArgs = new String[]{orderBy};

                retCursor = db.query(MovieContract.MovieEntry.TABLE_NAME, projection,
                        mSelection, mSelectArgs, null, null, sortOrder);
                break;

            case MOVIE_WITH_ID:
                String id = uri.getLastPathSegment();
                mSelection = MovieContract.MovieEntry._ID + "=?";
                mSelectArgs = new String[]{id};

                retCursor = db.query(MovieContract.MovieEntry.TABLE_NAME, projection, mSelection,
                        mSelectArgs, null, null, sortOrder);
                break;

            case MOVIE_WITH_ID_AND_ORDER:
                // The segments are [movie, order, id], so index 1 is the order. For example,
                // movie/x/550 gives type = x AND movie_id = 550.
                String order = uri.getPathSegments().get(1);
                String movieId = uri.getLastPathSegment();
                mSelection = MovieContract.MovieEntry.COLUMN_TYPE + " =? AND "
                        + MovieContract.MovieEntry.COLUMN_MOVIE_ID + " =?";
                mSelectArgs = new String[]{order, movieId};

                retCursor = db.query(MovieContract.MovieEntry.TABLE_NAME, projection, mSelection,
                        mSelectArgs, null, null, sortOrder);
                break;

            default:
                throw new UnsupportedOperationException("Unknown URI" + uri);
        }

        // Lets the cursor watch this URI, so a later notifyChange on it tells the cursor its data
        // changed.
        retCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return retCursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        final SQLiteDatabase db = movieDbHelper.getWritableDatabase();

        int match = sUriMatcher.match(uri);
        Uri retUri;

        switch (match) {
            case MOVIE_WITH_ORDER:
                long id = db.insert(MovieContract.MovieEntry.TABLE_NAME, null, values);
                // SQLiteDatabase.insert returns -1 on failure instead of throwing, so that case is
                // turned into an exception here.
                if(id == -1) {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                // The new row id is appended to the given URI: movie/<t> with id 7 gives
                // movie/<t>/7.
                retUri = ContentUris.withAppendedId(uri, id);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri" + uri);
        }

        return retUri;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = movieDbHelper.getWritableDatabase();

        int match = sUriMatcher.match(uri);
        int deletedRow;
        String lastPathSegment = uri.getLastPathSegment();

        switch (match) {
            case MOVIE_WITH_ORDER:
                String mSelection = MovieContract.MovieEntry.COLUMN_TYPE + " = ?";
                String[] mSelectionArgs = new String[]{lastPathSegment};
                deletedRow = db.delete(MovieContract.MovieEntry.TABLE_NAME, mSelection, mSelectionArgs);
                break;
            case MOVIE_WITH_ID:
                mSelection = MovieContract.MovieEntry._ID + " = ?";
                mSelectionArgs = new String[]{lastPathSegment};
                deletedRow = db.delete(MovieContract.MovieEntry.TABLE_NAME, mSelection, mSelectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Unknown URI" + uri);
        }

        // Observers are told only when at least one row was actually removed.
        if (deletedRow != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return deletedRow;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        int match = sUriMatcher.match(uri);
        int insertedRow;

        SQLiteDatabase db = movieDbHelper.getWritableDatabase();

        switch (match) {
            case MOVIE_WITH_ORDER:

                insertedRow = 0;
                // Inserting every row in one transaction makes a single write. If an exception
                // escapes the loop, endTransaction runs without setTransactionSuccessful and all
                // rows roll back.
                db.beginTransaction();
                try {
                    for(ContentValues cv: values) {
                        long id = db.insert(MovieContract.MovieEntry.TABLE_NAME, null, cv);
                        // A row whose insert fails returns -1 and is skipped without stopping the
                        // batch, so the count can be lower than values.length.
                        if (id > 0) {
                            insertedRow++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                // Observers are notified even when no row went in.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                // The framework default calls insert once per row. insert above throws for any
                // shape but MOVIE_WITH_ORDER, so other URIs fail unless values is empty.
                insertedRow = super.bulkInsert(uri, values);
        }

        return insertedRow;
    }
}
