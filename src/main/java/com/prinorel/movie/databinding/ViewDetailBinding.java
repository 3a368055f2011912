/*
 * Binds the detail panel: the constructor looks up the two favorite buttons, left public for the
 * activity to wire and show or hide, and four text views, and each rebind after setMovie copies
 * the movie's title, rating, release date and overview into them.
 */
package com.prinorel.movie.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinorel.movie.BR;
import com.prinorel.movie.R;
import com.prinorel.movie.model.Movie;

/** Binding of res/layout/view_detail.xml: the movie's title, rating, release date and overview. */
public class ViewDetailBinding extends SimpleBinding<Movie> {
    public final Button btnAddFavorite;
    public final Button btnRemoveFavorite;
    private final TextView mTitle;
    private final TextView mRating;
    private final TextView mReleaseDate;
    private final TextView mOverview;

    private ViewDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, BR.movie);
        btnAddFavorite = root.findViewById(R.id.btn_add_favorite);
        btnRemoveFavorite = root.findViewById(R.id.btn_remove_favorite);
        mTitle = root.findViewById(R.id.tv_title);
        mRating = root.findViewById(R.id.tv_rating);
        mReleaseDate = root.findViewById(R.id.tv_release_date);
        mOverview = root.findViewById(R.id.tv_overview);
    }

    public static ViewDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        return new ViewDetailBinding(bindingComponent, view);
    }

    /**
     * Only schedules the update; the text views change on the next executeBindings, so reading
     * them right after this call still gives the old text.
     */
    public void setMovie(Movie movie) {
        setVariable(BR.movie, movie);
    }

    @Override
    void bindViews(Movie movie) {
        mTitle.setText(movie.getOriginalTitle());
        // The rating is a String, so setText shows it as text; an int passed here would be taken
        // as a resource id.
        mRating.setText(movie.getRate());
        mReleaseDate.setText(movie.getReleaseDate());
        mOverview.setText(movie.getSynopsis());
    }
}
