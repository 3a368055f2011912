/*
 * Robolectric tests of the detail screen against the local API server, started before each test
 * from the stub file: a movie row is inserted, the screen is opened on its URI, and each test
 * waits for the title before checking reviews and trailers fetched by the started service, the
 * intents for playing, sharing and reading, and how the favorite buttons add or remove a favorite
 * row.
 */
package com.prinorel.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinorel.movie.data.MovieContract;

import java.nio.file.Paths;

import moviedb.MovieDbServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailMovieActivityTest {
    private MovieDbServer api;

    @Before
    public void startApi() throws Exception {
        // Starting the server also points NetworkUtils at it, so every fetch the screen makes in a
        // test reads this file.
        api = AppHost.startApi(Paths.get("stubs/moviedb/movies.json"));
    }

    @After
    public void stopApi() {
        // Stopping after each test keeps a server from outliving the test that started it.
        api.stop();
    }

    private static DetailMovieActivity openDetail(Uri uri) {
        // The intent carries the row's URI as its data; setup runs the lifecycle up to resume.
        DetailMovieActivity detail = Robolectric.buildActivity(DetailMovieActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailMovieActivity.class).setData(uri)).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        // The title is filled by a rebind once the row is loaded, so an empty title means the load
        // has not finished.
        AppHost.idleUntil(() -> title.getText().length() > 0);
        return detail;
    }

    /** Opens the detail of "The Lighthouse Keeper" with its reviews and trailers loaded. */
    private static DetailMovieActivity openDetailWithReviewsAndTrailers() {
        // The wait below expects the stub data to give one review and two trailers for movie id
        // 101.
        DetailMovieActivity detail = openDetail(AppHost.insertMovie("popular", 101, "The Lighthouse Keeper"));
        // The screen queues a service to fetch reviews and trailers, which Robolectric only
        // records, so it is run here.
        AppHost.runStartedServices();
        RecyclerView reviews = detail.findViewById(R.id.rv_review_movie);
        RecyclerView trailers = detail.findViewById(R.id.rv_trailer_movie);
        AppHost.idleUntil(() -> reviews.getChildCount() == 1 && trailers.getChildCount() == 2);
        return detail;
    }

    private static String favorite(int movieId) {
        // Selects favorite rows by the API's movie id, so the result is the stored title or the
        // empty string when no favorite exists.
        return AppHost.titles(MovieContract.MovieEntry.buildMovieUriWithMovieIdAndOrder("favorite", String.valueOf(movieId)));
    }

    @Test
    public void reviewsAndTrailersComeFromTheApi() {
        DetailMovieActivity detail = openDetailWithReviewsAndTrailers();

        RecyclerView reviews = detail.findViewById(R.id.rv_review_movie);
        RecyclerView trailers = detail.findViewById(R.id.rv_trailer_movie);
        assertEquals("Quiet, patient and beautifully shot.",
                ((TextView) reviews.getChildAt(0).findViewById(R.id.tv_review_content)).getText().toString());
        // Children follow the API's order, so the first child is the first trailer.
        assertEquals("Official Trailer", ((TextView) trailers.getChildAt(0)).getText().toString());
        assertEquals("Teaser", ((TextView) trailers.getChildAt(1)).getText().toString());
    }

    @Test
    public void trailerClickPlaysItAndLongClickSharesIt() {
        DetailMovieActivity detail = openDetailWithReviewsAndTrailers();
        // The second trailer, so its key cannot be confused with the first one's.
        View trailer = ((RecyclerView) detail.findViewById(R.id.rv_trailer_movie)).getChildAt(1);

        trailer.performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.parse("vnd.youtube:lighthouse02"), play.getData());

        // getNextStartedActivity removed the play intent, so the next call returns the share
        // chooser.
        trailer.performLongClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Checked with endsWith, so only the link at the end of the share text is pinned.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.youtube.com/watch?v=lighthouse02"));
    }

    @Test
    public void readMoreOpensTheReview() {
        DetailMovieActivity detail = openDetailWithReviewsAndTrailers();

        ((RecyclerView) detail.findViewById(R.id.rv_review_movie)).getChildAt(0)
                .findViewById(R.id.tv_read_more).performClick();

        // The review's URL from the stub data is opened with a VIEW intent.
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://reviews.example.com/101/1"), open.getData());
    }

    @Test
    public void addToFavoriteAddsTheMovieOnce() {
        // Movie 7 is stored only in the popular list, so the screen starts with add shown and
        // remove hidden.
        DetailMovieActivity detail = openDetail(AppHost.insertMovie("popular", 7, "Seven"));
        View add = detail.findViewById(R.id.btn_add_favorite);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_remove_favorite).getVisibility());

        add.performClick();
        assertEquals("Added to favorite", ShadowToast.getTextOfLatestToast());
        // Exactly one favorite row now exists for movie 7.
        assertEquals("Seven", favorite(7));

        // A second tap finds the existing favorite row and stores no duplicate.
        add.performClick();
        assertEquals("Already added to favorite", ShadowToast.getTextOfLatestToast());
        assertEquals("Seven", favorite(7));

        // No movie row behind the URI: the tap does nothing.
        Robolectric.buildActivity(DetailMovieActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailMovieActivity.class).setData(MovieContract.MovieEntry.buildMovieUriWithId(999)))
                .setup().get().findViewById(R.id.btn_add_favorite).performClick();
        // The latest toast is still the one from the previous tap, which shows this tap showed
        // none.
        assertEquals("Already added to favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeFromFavoriteDeletesTheRowAndReloadsTheGrid() {
        // short_order is the preference key for the grid's list; favorite makes the main screen
        // show favorite rows, and commit writes it before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("short_order", "favorite").commit();
        AppHost.insertMovie("favorite", 8, "Eight");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rv_movie);
        AppHost.idleUntil(() -> grid.getChildCount() == 1);
        // The click starts the detail activity, which Robolectric records instead of launching.
        grid.getChildAt(0).performClick();
        Intent toDetail = shadowOf(main).getNextStartedActivity();
        // Opened on the URI the grid passed, which points at the favorite row.
        DetailMovieActivity detail = openDetail(toDetail.getData());
        View remove = detail.findViewById(R.id.btn_remove_favorite);
        assertEquals(View.VISIBLE, remove.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_add_favorite).getVisibility());

        remove.performClick();

        // The favorite row for movie 8 is gone.
        assertEquals("", favorite(8));
        // The result asks the main screen to reload; the test delivers it by hand, since no real
        // activity stack does.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
        shadowOf(main).receiveResult(toDetail, Activity.RESULT_OK, null);
        // Counted through the adapter, because after the reload the grid has no child views left
        // to count.
        AppHost.idleUntil(() -> grid.getAdapter().getItemCount() == 0);
    }
}
