/*
 * Binds one review row: the content TextView is found by id inside the row, and each rebind after
 * setVariable copies the review's content into it; this binding does not touch the review's URL.
 */
package com.prinorel.movie.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.prinorel.movie.BR;
import com.prinorel.movie.R;
import com.prinorel.movie.model.MovieReview;

/** Binding of res/layout/item_review.xml: a review's content; "read more" opens its URL. */
public class ItemReviewBinding extends SimpleBinding<MovieReview> {
    private final TextView mContent;

    private ItemReviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, BR.movieReview);
        // Looked up by id because the row's root is a container that also holds the read-more
        // view.
        mContent = root.findViewById(R.id.tv_review_content);
    }

    public static ItemReviewBinding bind(View view, DataBindingComponent bindingComponent) {
        return new ItemReviewBinding(bindingComponent, view);
    }

    @Override
    void bindViews(MovieReview review) {
        mContent.setText(review.getContent());
    }
}
