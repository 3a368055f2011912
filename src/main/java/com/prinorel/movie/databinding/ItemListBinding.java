/*
 * Binds one grid cell: the cell's root is a TextView, and once the movie is set, the next rebind
 * writes the movie's title into it.
 */
package com.prinorel.movie.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.prinorel.movie.BR;
import com.prinorel.movie.model.Movie;

/** Binding of res/layout/item_list.xml: a movie of the main grid, by its title. */
public class ItemListBinding extends SimpleBinding<Movie> {
    private final TextView mTitle;

    private ItemListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, BR.movie);
        // Holding the root as the title view requires the layout to keep a TextView as its root,
        // or this cast throws.
        mTitle = (TextView) root;
    }

    public static ItemListBinding bind(View view, DataBindingComponent bindingComponent) {
        return new ItemListBinding(bindingComponent, view);
    }

    @Override
    void bindViews(Movie movie) {
        mTitle.setText(movie.getOriginalTitle());
    }
}
