/*
 * Checks the movie content provider through the resolver: rows inserted with AppHost are read back
 * by list, by row id and by movie id within a list, deleted by row and by list, and URI forms that
 * an operation does not support must throw.
 */
package com.prinorel.movie.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.prinorel.movie.AppHost;
import com.prinorel.movie.data.MovieContract.MovieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovieProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void eachUriFormSelectsItsRows() {
        // Movie 10 goes into two lists, so a lookup by movie id must also filter by list.
        Uri a = AppHost.insertMovie("popular", 10, "A");
        AppHost.insertMovie("popular", 20, "B");
        AppHost.insertMovie("favorite", 10, "A favorite");

        assertEquals("A,B", AppHost.titles(MovieEntry.buildMovieUriWithOrder("popular")));
        assertEquals("A", AppHost.titles(a));
        assertEquals("A favorite", AppHost.titles(MovieEntry.buildMovieUriWithMovieIdAndOrder("favorite", "10")));
        // Movie 20 exists only in popular, so the favorite lookup finds nothing.
        assertEquals("", AppHost.titles(MovieEntry.buildMovieUriWithMovieIdAndOrder("favorite", "20")));

        // Deleting by row id removes only that row, so the count is 1.
        assertEquals(1, resolver.delete(a, null, null));
        assertEquals("B", AppHost.titles(MovieEntry.buildMovieUriWithOrder("popular")));
        // Deleting by list removes every row of that list, here the single favorite, and leaves
        // the popular rows alone.
        assertEquals(1, resolver.delete(MovieEntry.buildMovieUriWithOrder("favorite"), null, null));
        assertEquals("B", AppHost.titles(MovieEntry.buildMovieUriWithOrder("popular")));
    }

    @Test
    public void anUnknownUriIsRefused() {
        Uri byId = MovieEntry.buildMovieUriWithId(1);
        // A path under the authority that matches no URI form.
        Uri other = Uri.parse("content://" + MovieContract.CONTENT_AUTHORITY + "/other");

        assertThrows(UnsupportedOperationException.class, () -> resolver.query(other, null, null, null, null));
        // The by-id form can be queried and deleted, as above, but not inserted into.
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(byId, new ContentValues()));
        // The movie-id-within-list form can be queried but not deleted through.
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.delete(MovieEntry.buildMovieUriWithMovieIdAndOrder("favorite", "1"), null, null));
        // bulkInsert refuses the by-id form as insert does.
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.bulkInsert(byId, new ContentValues[]{new ContentValues()}));
    }
}
