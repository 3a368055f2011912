/*
 * Holds the detail screen's views: the review and trailer lists, found by id, and the nested
 * binding of the included detail panel. Setting the movie marks this binding dirty through
 * SimpleBinding, and the pending rebind hands the movie on to the nested binding, which then
 * schedules its own rebind.
 */
package com.prinorel.movie.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinorel.movie.BR;
import com.prinorel.movie.R;
import com.prinorel.movie.model.Movie;

/** Binding of res/layout/activity_detail_movie.xml; the movie goes on to the included view_detail. */
public class ActivityDetailMovieBinding extends SimpleBinding<Movie> {
    public final RecyclerView rvReviewMovie;
    public final RecyclerView rvTrailerMovie;
    public final ViewDetailBinding viewDetail;

    private ActivityDetailMovieBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, BR.movie);
        rvReviewMovie = root.findViewById(R.id.rv_review_movie);
        rvTrailerMovie = root.findViewById(R.id.rv_trailer_movie);
        // The include's root is bound as its own ViewDetailBinding with the same component, so its
        // views are reached through viewDetail rather than through this root.
        viewDetail = ViewDetailBinding.bind(root.findViewById(R.id.view_detail), bindingComponent);
    }

    public static ActivityDetailMovieBinding bind(View view, DataBindingComponent bindingComponent) {
        return new ActivityDetailMovieBinding(bindingComponent, view);
    }

    public void setMovie(Movie movie) {
        setVariable(BR.movie, movie);
    }

    @Override
    void bindViews(Movie movie) {
        viewDetail.setMovie(movie);
    }
}
