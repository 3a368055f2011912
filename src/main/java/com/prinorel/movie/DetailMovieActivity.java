/*
 * Shows one movie's details, lets the user add or remove it as a favorite, and lists its reviews
 * and trailers. onCreate reads the movie's content Uri from the launching Intent, registers the
 * Receiver, wires both lists and starts a loader. onLoadFinished turns the first cursor row into a
 * Movie, binds it and starts the review and trailer syncs. The Receiver parses each broadcast's
 * JSON and swaps the result into the matching adapter. Removing a favorite ends the screen with
 * RESULT_OK.
 */
package com.prinorel.movie;

import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.prinorel.movie.adapter.ReviewAdapter;
import com.prinorel.movie.adapter.TrailerAdapter;
import com.prinorel.movie.data.MovieContract;
import com.prinorel.movie.data.MoviePreference;
import com.prinorel.movie.databinding.ActivityDetailMovieBinding;
import com.prinorel.movie.model.Movie;
import com.prinorel.movie.model.MovieReview;
import com.prinorel.movie.model.MovieTrailer;
import com.prinorel.movie.sync.MovieSyncUtils;
import com.prinorel.movie.utilities.MoviedbJsonUtils;

import java.util.List;

import org.json.JSONException;

/**
 * DetailMovieActivity is an Activity which consists of review and trailer list.
 * OnItemClick callback is held by {@link TrailerAdapter} and {@link ReviewAdapter}
 * as the user clicks the view inside the list.
 * <p>
 * This Activity defines its own {@link BroadcastReceiver} to receive the review and trailer
 * data broadcast.
 */
public class DetailMovieActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, TrailerAdapter.OnItemClick, ReviewAdapter.OnReadMoreClicked {

    /**
     * Loader id passed to initLoader; onCreateLoader ignores the id because this screen starts
     * only this one loader.
     */
    private static final int GET_A_MOVIE_ID = 1800;

    // this layout is derived from this xml layout file and its child
    // default layout path : res/layout/activity_detail_movie.xml
    // child layout paths : res/layout/view_detail.xml
    private ActivityDetailMovieBinding mBinding;
    // Holds the Uri of the movie to display
    private Uri mUriDetail;
    // Holds a movie object
    private Movie mMovie;
    // A broadcast receiver, instantiated in onCreate.
    private Receiver receiver;
    // An adapter for trailer RecyclerView.
    // It also acts as an ItemClickCallback holder for trailer row.
    private TrailerAdapter trailerAdapter;
    // An adapter for review RecyclerView.
    // it also acts as an ItemClickCallback holder for review row.
    private ReviewAdapter reviewAdapter;
    // Holds _ID of the movie row in the database
    private int _ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the RecyclerView and button lookups below, which all go through
        // mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_detail_movie);

        // Read before initLoader is called, because onCreateLoader queries this Uri.
        mUriDetail = getIntent().getData();

        // Only broadcasts with the PROCESS_RESPONSE action and the default category reach the
        // Receiver; it is registered here, before onLoadFinished starts the syncs.
        IntentFilter filter = new IntentFilter(Receiver.PROCESS_RESPONSE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        receiver = new Receiver();
        registerReceiver(receiver, filter);

        RecyclerView rvReview = mBinding.rvReviewMovie;
        RecyclerView rvTrailer = mBinding.rvTrailerMovie;

        // With nested scrolling off, neither list dispatches nested scroll events to a scrolling
        // parent.
        rvTrailer.setNestedScrollingEnabled(false);
        rvReview.setNestedScrollingEnabled(false);

        LinearLayoutManager rvReviewLayoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
        );

        LinearLayoutManager rvTrailerLayoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
        );

        // One divider instance, built from the review manager's vertical orientation, is added to
        // both lists; both managers are vertical, so it also suits the trailer list.
        DividerItemDecoration divider = new DividerItemDecoration(
                this, rvReviewLayoutManager.getOrientation());

        rvReview.addItemDecoration(divider);
        rvTrailer.addItemDecoration(divider);

        // The activity serves as both arguments, being a Context and implementing each adapter's
        // click interface.
        reviewAdapter = new ReviewAdapter(this, this);
        trailerAdapter = new TrailerAdapter(this, this);

        rvReview.setLayoutManager(rvReviewLayoutManager);
        rvTrailer.setLayoutManager(rvTrailerLayoutManager);

        rvReview.setAdapter(reviewAdapter);
        rvTrailer.setAdapter(trailerAdapter);

        // BUTTON VISIBILITY DETERMINATION
        if (MoviePreference.isFavorite(this)) {
            mBinding.viewDetail.btnAddFavorite.setVisibility(View.GONE);
            mBinding.viewDetail.btnRemoveFavorite.setVisibility(View.VISIBLE);
        } else {
            mBinding.viewDetail.btnAddFavorite.setVisibility(View.VISIBLE);
            mBinding.viewDetail.btnRemoveFavorite.setVisibility(View.GONE);
        }

        // initLoader reuses an existing loader with this id across configuration changes instead
        // of creating a new one.
        getLoaderManager().initLoader(GET_A_MOVIE_ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the movie row named by the launch Uri with the same column order as
        // MainActivity, so the MainActivity.INDEX_ constants apply to this cursor.
        return new CursorLoader(
                this,
                mUriDetail,
                MainActivity.MOVIE_PROJECTION,
                null,
                null,
                null
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        boolean cursorHasValidData = false;

        // moveToFirst returns false on an empty cursor, so a missing row leaves the screen unbound
        // and starts no sync.
        if (data != null && data.moveToFirst())
            cursorHasValidData = true;

        if (cursorHasValidData) {
            // _ID keeps the row's database id for removeFromFavorite, while movieId is the id
            // passed to the review and trailer sync.
            _ID = data.getInt(MainActivity.INDEX_ID);
            int movieId = data.getInt(MainActivity.INDEX_MOVIE_ID);
            String title = data.getString(MainActivity.INDEX_TITLE);
            String posterPath = data.getString(MainActivity.INDEX_POSTER_PATH);
            String overview = data.getString(MainActivity.INDEX_OVERVIEW);
            String rating = data.getString(MainActivity.INDEX_RATING);
            String date = data.getString(MainActivity.INDEX_RELEASE_DATE);
            String type = data.getString(MainActivity.INDEX_TYPE);

            // mMovie stays null until this point, which is why addToFavorite returns early when it
            // is null.
            mMovie = new Movie(movieId, title, posterPath, overview, rating, date, type);

            // Pushes the movie into the layout's movie variable, updating the views bound to it.
            mBinding.setMovie(mMovie);

            fetchReviewAndTrailer(movieId);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * onClick method of Add to favorite button.
     * if The movie in action is not listed in favorite database, it will be inserted,
     * otherwise it will alert to user that the movie already exists at favorite database
     *
     * @param view Add to favorite button
     */

    public void addToFavorite(View view) {
        if (mMovie == null) return;

        ContentResolver resolver = getContentResolver();

        // The favorite label string serves both as the order segment of the Uri and as the stored
        // type value, so a new favorite is found again under that same order.
        String movie_list_order = getString(R.string.favorite_label_value);
        String movie_id_string = String.valueOf(mMovie.getMovieId());
        Uri uri = MovieContract.MovieEntry.buildMovieUriWithMovieIdAndOrder(movie_list_order, movie_id_string);

        // The lookup by order and movie id decides between inserting and warning about a
        // duplicate; any row at all means the movie is already a favorite.
        Cursor c = resolver.query(
                uri,
                MainActivity.MOVIE_PROJECTION,
                null,
                null,
                null
        );

        // A null cursor skips both the insert and any toast.
        if (c != null) {

            boolean movieAlreadyExist = c.getCount() != 0;

            if (movieAlreadyExist) {
                Toast.makeText(this, "Already added to favorite", Toast.LENGTH_SHORT).show();
            } else {
                // Keys match the column names in MOVIE_PROJECTION; movie_id is stored in its
                // string form.
                ContentValues cv = new ContentValues();
                cv.put("movie_id", movie_id_string);
                cv.put("overview", mMovie.getSynopsis());
                cv.put("path", mMovie.getPosterPath());
                cv.put("rating", mMovie.getRate());
                cv.put("date", mMovie.getReleaseDate());
                cv.put("title", mMovie.getOriginalTitle());
                cv.put("type", movie_list_order);

                Uri retUri = resolver.insert(
                        MovieContract.MovieEntry.buildMovieUriWithOrder(movie_list_order),
                        cv
                );

                // Success is shown only when the returned Uri is non-null and has a non-empty last
                // path segment.
                if (retUri != null) {
                    String movieIdString = retUri.getLastPathSegment();
                    if (!movieIdString.isEmpty()) {
                        Toast.makeText(this, "Added to favorite", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            c.close();
        }
    }

    /**
     * onClick method of Remove from favorite button.
     * it will remove the movie from favorite database.
     *
     * @param view Remove from favorite button
     */

    public void removeFromFavorite(View view) {

        // Deletes by the row _ID from onLoadFinished rather than by movie id, using the same Uri
        // builder MainActivity uses when opening this screen.
        Uri deleteUri = MovieContract.MovieEntry.buildMovieUriWithId(_ID);
        ContentResolver resolver = getContentResolver();

        int deletedRow = resolver.delete(
                deleteUri,
                null,
                null
        );

        // RESULT_OK tells MainActivity, which started this screen for a result, to restart its
        // list loader; if no row was deleted, the screen stays open.
        if (deletedRow != 0) {
            Toast.makeText(this, "Deleted from favorite", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * fetchReviewAndTrailer starts syncing the review and trailer of the given movie.
     *
     * @param movieId fetch review and trailer depend on the value of movieId
     */
    private void fetchReviewAndTrailer(final int movieId) {
        // Nothing is returned here; the lists are filled only when the Receiver gets review or
        // trailer broadcasts.
        MovieSyncUtils.startSyncReview(this, String.valueOf(movieId));
        MovieSyncUtils.startSyncTrailer(this, String.valueOf(movieId));
    }

    /**
     * onListItemTrailerClicked is a method that contains intent implementation
     * to open trailer in youtube app. If youtube app is not exist, then it will
     * open trailer in web browser
     *
     * @param key the YouTube video key of the trailer
     */

    @Override
    public void onListItemTrailerClicked(String key) {

        // The vnd.youtube Uri targets the YouTube app; the web Intent is built up front as the
        // fallback.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + key));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + key));

        // startActivity throws ActivityNotFoundException when no app handles the app Uri, and the
        // catch then opens the trailer's web page instead.
        try {
            startActivity(appIntent); // this code will be executed once the app available
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent); // this code will be executed if the youtube app not available
        }

    }

    /**
     * onListItemTrailerLongClicked is a method that act as share function
     * to share the youtube trailer through sharing appeared on android.
     *
     * @param key the YouTube video key of the trailer
     */

    @Override
    public void onListItemTrailerLongClicked(String key) {
        final String youtube = "http://www.youtube.com/watch?v=";

        // mMovie is set before onLoadFinished starts the syncs, so it is present once trailers are
        // listed and can be long-clicked.
        final String WATCH_TRAILER = "Don't miss it !, " + mMovie.getOriginalTitle() + " trailer";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The shared text is the title line, followed on the next line by the trailer's web
        // address built from key.
        shareIntent.putExtra(Intent.EXTRA_TEXT, WATCH_TRAILER + "\n" + youtube + key);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share this trailer using"));
    }

    /**
     * onClick is a method to start an intent to open Url that comes from review object
     *
     * @param uri to open the web address of the movie review
     */
    @Override
    public void onClick(String uri) {
        // Opens the review's address in whichever app handles ACTION_VIEW for it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(browserIntent);
    }

    /**
     * onDestroy() callback is used to unregister receiver that registered since onCreate() callback
     */

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate and runs before super.onDestroy; leaving the
        // receiver registered would leak it with the destroyed activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Receiver is a broadcast receiver for review and trailer responses
     */

    public class Receiver extends BroadcastReceiver {

        /**
         * The PROCESS_RESPONSE is a constant string for action name,
         * it is used as a stamp, to make sure we know the right source
         * that send the broadcast
         */

        public static final String PROCESS_RESPONSE =
                "com.prinorel.movie.PROCESS_RESPONSE";

        /**
         * onReceive() receives the broadcast;
         * if the broadcast is to catch movie review string then it will populate
         * the reviewAdapter and if the broadcast is from movie trailer string
         * then it will populate trailerAdapter.
         *
         * @param context the receiving context
         * @param intent  is an intent that consists the broadcast information
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // The response extra chooses the parser: "review" fills reviewAdapter, "trailer" fills
            // trailerAdapter, and any other value is ignored. The message extra holds the JSON
            // text.
            String message = intent.getStringExtra("message");
            String type = intent.getStringExtra("response");

            try {
                if (type.equals("review")) {
                    List<MovieReview> list = MoviedbJsonUtils.getReviewFromJSON(message);
                    reviewAdapter.swapData(list);
                } else if (type.equals("trailer")) {
                    List<MovieTrailer> list = MoviedbJsonUtils.getTrailerFromJSON(message);
                    trailerAdapter.swapData(list);
                }

            } catch (JSONException e) {
                // A JSON parse error is only logged, and the affected list keeps its current data
                // because swapData is never reached.
                e.printStackTrace();
            }

        }
    }
}
