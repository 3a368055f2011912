/*
 * Robolectric tests of the main screen: one fills the grid from the local API server on a
 * simulated first start, the others insert rows directly and check that the sort-order setting
 * switches the list the grid shows and that a click opens the matching detail.
 */
package com.prinorel.movie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prinorel.movie.sync.MovieSyncUtils;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import moviedb.MovieDbServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Grid cells are TextViews holding the title; position counts attached children, not adapter
     * positions.
     */
    private static String titleAt(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position)).getText().toString();
    }

    /** Launches the main screen over rows already stored; the grid shows count of them. */
    private static MainActivity mainScreenShowing(int count) {
        // Waits for an exact child count, so only rows of the list being shown may match it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rv_movie);
        AppHost.idleUntil(() -> grid.getChildCount() == count);
        return main;
    }

    @Test
    public void firstStartFillsTheGridFromTheApi() throws Exception {
        // MovieSyncUtils initializes once a process; this test is a first start.
        Field initialized = MovieSyncUtils.class.getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        // Resetting the static by reflection makes the launch start the first sync; a flag left by
        // an earlier test in the same process would skip the fetch and the grid would stay empty.
        initialized.set(null, false);
        MovieDbServer api = AppHost.startApi(Paths.get("stubs/moviedb/movies.json"));
        try {
            RecyclerView grid = AppHost.startMainScreen().findViewById(R.id.rv_movie);

            // Three items come from the stub file's list for the default order; only the first two
            // children are checked by title.
            assertEquals(3, grid.getAdapter().getItemCount());
            assertEquals("The Lighthouse Keeper", titleAt(grid, 0));
            assertEquals("Northbound", titleAt(grid, 1));
        } finally {
            api.stop();
        }
    }

    @Test
    public void settingsChooseTheListTheGridShows() {
        // One popular row, two top-rated rows and one favorite row, so each list yields a distinct
        // count or title.
        AppHost.insertMovie("popular", 1, "Popular one");
        AppHost.insertMovie("top_rated", 2, "Top rated one");
        AppHost.insertMovie("top_rated", 3, "Top rated two");
        AppHost.insertMovie("favorite", 4, "Favorite one");
        // One row is shown under the default order before the setting changes.
        MainActivity main = mainScreenShowing(1);

        // Robolectric records the start of SettingActivity, which is then built from that same
        // intent.
        shadowOf(main).clickMenuItem(R.id.setting_action);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        // The fragment is found in android.R.id.content, where SettingActivity puts it, and the
        // preference by its key string resource.
        ListPreference order = (ListPreference) ((PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content)).findPreference(settings.getString(R.string.short_order_key));

        RecyclerView grid = main.findViewById(R.id.rv_movie);
        // The new value is stored while the main screen is still running, and the main screen
        // reloads; the wait then sees both top-rated rows.
        order.setValue(settings.getString(R.string.top_rated_label_value));
        AppHost.idleUntil(() -> grid.getChildCount() == 2);
        // Rows come in insertion order, so the first top-rated row inserted is first.
        assertEquals("Top rated one", titleAt(grid, 0));

        order.setValue(settings.getString(R.string.favorite_label_value));
        AppHost.idleUntil(() -> grid.getChildCount() == 1);
        assertEquals("Favorite one", titleAt(grid, 0));
    }

    @Test
    public void clickOnAMovieOpensItsDetail() {
        AppHost.insertMovie("popular", 1, "First");
        Uri second = AppHost.insertMovie("popular", 2, "Second");
        MainActivity main = mainScreenShowing(2);

        ((RecyclerView) main.findViewById(R.id.rv_movie)).getChildAt(1).performClick();

        // The started intent carries the clicked row's by-id URI, the same URI insertMovie
        // returned.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailMovieActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(second, started.getData());
        DetailMovieActivity detail = Robolectric.buildActivity(DetailMovieActivity.class, started).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        // All four text views are set in the same bindViews pass, so once the title shows, the
        // other fields can be read directly.
        AppHost.idleUntil(() -> title.getText().toString().equals("Second"));
        // These are the fixed values insertMovie stores for every row.
        assertEquals("7.5", ((TextView) detail.findViewById(R.id.tv_rating)).getText().toString());
        assertEquals("2026-01-01", ((TextView) detail.findViewById(R.id.tv_release_date)).getText().toString());
        assertEquals("Second overview", ((TextView) detail.findViewById(R.id.tv_overview)).getText().toString());
    }
}
