/*
 * Uses the test helpers: startApi points the app at the served file, startMainScreen waits for the
 * first sync to fill the grid, and the loop prints the activity title, the stored sort order and
 * each shown cell's text; the server is stopped even when the start fails.
 */
package com.prinorel.movie;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prinorel.movie.data.MoviePreference;

import java.nio.file.Paths;

import moviedb.MovieDbServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test; the build leaves it out of the test run): `mvn -q test -Dtest=StartApp`
 * serves stubs/moviedb/movies.json (or -Dmoviedb.data=FILE) from the API stand-in, launches
 * MainActivity under Robolectric and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MovieDbServer api = AppHost.startApi(Paths.get(System.getProperty("moviedb.data", "stubs/moviedb/movies.json")));
        try {
            MainActivity main = AppHost.startMainScreen();
            RecyclerView grid = main.findViewById(R.id.rv_movie);
            System.out.println(main.getTitle() + ", " + MoviePreference.getPreferSortOrder(main) + " movies:");
            // Only attached children are printed, so movies beyond the cells laid out on screen
            // are left out.
            for (int i = 0; i < grid.getChildCount(); i++) {
                System.out.println("  " + ((TextView) grid.getChildAt(i)).getText());
            }
        } finally {
            api.stop();
        }
    }
}
