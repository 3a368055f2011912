/*
 * Defines the content authority, the movie table's column names and the URI builders whose shapes
 * MovieProvider matches against.
 */
package com.prinorel.movie.data;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class MovieContract {
    public static final String CONTENT_AUTHORITY = "com.prinorel.movie";
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    public static final String PATH_MOVIE = "movie";

    public static final class MovieEntry implements BaseColumns {
        public static final String TABLE_NAME = "movie";
        public static final String COLUMN_MOVIE_ID = "movie_id";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_POSTER_PATH = "path";
        public static final String COLUMN_OVERVIEW = "overview";
        public static final String COLUMN_RATING = "rating";
        public static final String COLUMN_RELEASE_DATE = "date";
        public static final String COLUMN_TYPE = "type";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_MOVIE);

        /**
         * Gives movie/<id>, for example movie/42, which the provider treats as a lookup on the _ID
         * column.
         */
        public static Uri buildMovieUriWithId(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        /**
         * Builds movie/<order>/<id>, in the same order as the arguments. The provider compares id
         * with the movie_id column and only recognises the URI when id is all digits.
         */
        public static Uri buildMovieUriWithMovieIdAndOrder(String order, String id) {
            return CONTENT_URI.buildUpon().appendPath(order).appendPath(id).build();
        }

        /**
         * Gives movie/<sortOrder>, which the provider reads as a filter on the type column.
         */
        public static Uri buildMovieUriWithOrder(String sortOrder) {
           return CONTENT_URI.buildUpon().appendPath(sortOrder).build();
        }
    }
}
