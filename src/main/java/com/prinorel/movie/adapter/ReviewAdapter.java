/*
 * Shows a list of MovieReview objects in data-bound item_review rows and passes a review's URL to
 * OnReadMoreClicked when its read-more view is tapped. swapData sets the list and redraws
 * everything, and a null list counts as empty. A click looks the review up by adapter position in
 * whichever list is current at click time.
 */
package com.prinorel.movie.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorel.movie.BR;
import com.prinorel.movie.R;
import com.prinorel.movie.model.MovieReview;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewHolder> {
    private final LayoutInflater inflater;
    private List<MovieReview> listReview;
    private final OnReadMoreClicked readMoreClicked;

    public ReviewAdapter(Context context, OnReadMoreClicked click) {
        inflater = LayoutInflater.from(context);
        readMoreClicked = click;
    }

    @Override
    public ReviewAdapter.ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_review, parent, false);
        return new ReviewHolder(v);
    }

    public void swapData(List<MovieReview> data) {
        listReview = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ReviewAdapter.ReviewHolder holder, int position) {
        MovieReview mr = listReview.get(position);

        // binding variable id of the review item
        holder.getDataBinding().setVariable(BR.movieReview, mr);
        holder.getDataBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return listReview == null ? 0 : listReview.size();
    }

    public class ReviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ViewDataBinding viewDataBinding;

        public ReviewHolder(View itemView) {
            super(itemView);
            viewDataBinding = DataBindingUtil.bind(itemView);
            // Only the tv_read_more view gets the listener, not the whole row, so taps elsewhere
            // on the item do nothing here.
            viewDataBinding.getRoot().findViewById(R.id.tv_read_more).setOnClickListener(this);
        }

        public ViewDataBinding getDataBinding() {
            return viewDataBinding;
        }

        @Override
        public void onClick(View v) {
            // The id check keeps other views from triggering the callback. NO_POSITION appears
            // while an item is being removed or before layout catches up, and skipping it keeps
            // get from being called with -1.
            if(v.getId() == R.id.tv_read_more && getAdapterPosition() != RecyclerView.NO_POSITION) {
                MovieReview mr = listReview.get(getAdapterPosition());
                readMoreClicked.onClick(mr.getUrl());
            }
        }
    }

    public interface OnReadMoreClicked {
        void onClick(String url);

    }
}
