/*
 * Binds one trailer row: the row's root is the TextView showing the trailer's name, set on each
 * rebind after the trailer is passed in.
 */
package com.prinorel.movie.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.prinorel.movie.BR;
import com.prinorel.movie.model.MovieTrailer;

/** Binding of res/layout/item_trailer.xml: a trailer, by its name. */
public class ItemTrailerBinding extends SimpleBinding<MovieTrailer> {
    private final TextView mName;

    private ItemTrailerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, BR.trailer);
        // The cast requires the layout's root to stay a TextView.
        mName = (TextView) root;
    }

    public static ItemTrailerBinding bind(View view, DataBindingComponent bindingComponent) {
        return new ItemTrailerBinding(bindingComponent, view);
    }

    @Override
    void bindViews(MovieTrailer trailer) {
        mName.setText(trailer.getName());
    }
}
