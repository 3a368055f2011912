/*
 * Shows the movie list in a grid and opens the detail screen for a tapped movie. A cursor loader
 * queries the provider with the sort order from MoviePreference and hands the cursor to
 * MovieAdapter. A change to shared preferences, or a RESULT_OK from the detail screen, restarts
 * that loader so the list is queried again. The grid's scroll position is saved in the instance
 * state Bundle and restored on recreation.
 */
package com.prinorel.movie;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;

import com.prinorel.movie.adapter.MovieAdapter;
import com.prinorel.movie.data.MovieContract;
import com.prinorel.movie.data.MoviePreference;
import com.prinorel.movie.databinding.ActivityMainBinding;
import com.prinorel.movie.sync.MovieSyncUtils;

public class MainActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>,
        MovieAdapter.MovieAdapterOnClickHandler,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Each index is a column position in MOVIE_PROJECTION, so the two must change together; for
     * example INDEX_TITLE 2 reads "title". DetailMovieActivity reads its cursor with the same
     * constants.
     */
    public static final int INDEX_ID = 0;
    public static final int INDEX_MOVIE_ID = 1;
    public static final int INDEX_TITLE = 2;
    public static final int INDEX_POSTER_PATH = 3;
    public static final int INDEX_OVERVIEW = 4;
    public static final int INDEX_RATING = 5;
    public static final int INDEX_RELEASE_DATE = 6;
    public static final int INDEX_TYPE = 7;
    public static final String[] MOVIE_PROJECTION = {
            "_id",
            "movie_id",
            "title",
            "path",
            "overview",
            "rating",
            "date",
            "type"
    };
    private static final int REQUEST_DETAIL = 0;
    private static final int LOADER_GETALLMOVIE_ID = 1700;
    /**
     * Bundle key under which the grid's layout manager state is saved and restored.
     */
    private final String BUNDLE_RECYCLE_LAYOUT = "bundle-recycle-layout";
    // the layout for this activity can be found under /res/layout/activity_main.xml
    private ActivityMainBinding activityMainBinding;
    // local reference to the movie adapter
    private MovieAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // The column count comes from an integer resource, so it can differ between screen
        // configurations.
        int span = getResources().getInteger(R.integer.span_count);

        GridLayoutManager layoutManager = new GridLayoutManager(this, span);
        activityMainBinding.rvMovie.setLayoutManager(layoutManager);
        activityMainBinding.rvMovie.setHasFixedSize(true); //optimization

        adapter = new MovieAdapter(this, this);
        activityMainBinding.rvMovie.setAdapter(adapter);

        // On recreation the saved scroll state is applied here and again in
        // onRestoreInstanceState.
        if (savedInstanceState != null) {
            activityMainBinding.rvMovie.getLayoutManager()
                    .onRestoreInstanceState(savedInstanceState.getParcelable(BUNDLE_RECYCLE_LAYOUT));
        }

        getLoaderManager().initLoader(LOADER_GETALLMOVIE_ID, null, this);

        MovieSyncUtils.initialize(this);

        // The listener registered here is removed in onDestroy; until then, any preference change
        // restarts the loader.
        registerPreference();
    }

    private void registerPreference() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the layout manager's state under BUNDLE_RECYCLE_LAYOUT, so onCreate and
        // onRestoreInstanceState can return the grid to the same scroll position.
        Parcelable scrollState = activityMainBinding.rvMovie.getLayoutManager().onSaveInstanceState();
        outState.putParcelable(BUNDLE_RECYCLE_LAYOUT, scrollState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        activityMainBinding.rvMovie.getLayoutManager().onRestoreInstanceState(
                savedInstanceState.getParcelable(BUNDLE_RECYCLE_LAYOUT));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.setting_action:
                Intent i = new Intent(this, SettingActivity.class);
                startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onListItemClick(long id) {
        // The clicked id goes into a detail Uri built the same way DetailMovieActivity builds its
        // delete Uri from _ID.
        Uri uri = MovieContract.MovieEntry.buildMovieUriWithId(id);

        Intent intentToDetail = new Intent(MainActivity.this, DetailMovieActivity.class);
        intentToDetail.setData(uri);

        // Started for a result, so a deletion in the detail screen can trigger a reload in
        // onActivityResult.
        startActivityForResult(intentToDetail, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the detail request reloads; backing out returns RESULT_CANCELED and
        // leaves the list as it is.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            getLoaderManager().restartLoader(LOADER_GETALLMOVIE_ID, null, MainActivity.this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The order is read each time the loader is created, which is why restartLoader picks up a
        // new sort choice.
        String order = MoviePreference.getPreferSortOrder(this);

        Uri uri = MovieContract.MovieEntry.buildMovieUriWithOrder(order);

        return new CursorLoader(
                this,
                uri,
                MOVIE_PROJECTION,
                null,
                null,
                null
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapData(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Passing null makes the adapter drop its reference to the cursor the loader is releasing.
        adapter.swapData(null);
    }

    /**
     * Reloads the movie list when a preference, such as the sort order, changes.
     */

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any changed key restarts the loader, not just the sort order, because the key is never
        // checked.
        getLoaderManager().restartLoader(LOADER_GETALLMOVIE_ID, null, this);
    }


}
