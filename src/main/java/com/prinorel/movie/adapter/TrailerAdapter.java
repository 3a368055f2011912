/*
 * Shows MovieTrailer items in data-bound item_trailer rows and passes a trailer's key to
 * OnItemClick on a tap or a long press. swapData replaces the list and redraws all rows. A null
 * list gives zero items, so onBindViewHolder is never reached without data. Both handlers find the
 * trailer in the current list by adapter position at the moment of the event.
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
import com.prinorel.movie.model.MovieTrailer;

import java.util.List;

public class TrailerAdapter extends RecyclerView.Adapter<TrailerAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private final OnItemClick onItemClick;
    private List<MovieTrailer> listTrailer;

    public TrailerAdapter(Context context, OnItemClick onItemClick) {
        inflater = LayoutInflater.from(context);
        this.onItemClick = onItemClick;
    }

    public void swapData(List<MovieTrailer> data) {
        listTrailer = data;
        notifyDataSetChanged();
    }

    @Override
    public TrailerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_trailer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrailerAdapter.ViewHolder holder, int position) {
        MovieTrailer mt = listTrailer.get(position);
        // binding variable id of the trailer item
        holder.getDataBinding().setVariable(BR.trailer, mt);
        // Binds immediately so the row shows this trailer before it is measured, not on the next
        // frame.
        holder.getDataBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return listTrailer == null ? 0 : listTrailer.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final ViewDataBinding viewDataBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            viewDataBinding = DataBindingUtil.bind(itemView);
            // The root view gets both listeners, so a tap or a long press anywhere on the row
            // reports that row's key.
            viewDataBinding.getRoot().setOnClickListener(this);
            viewDataBinding.getRoot().setOnLongClickListener(this);
        }

        public ViewDataBinding getDataBinding() {
            return viewDataBinding;
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A row being removed or not yet laid out has no position and is ignored rather than
            // read at index -1.
            if (position == RecyclerView.NO_POSITION) return;
            MovieTrailer mt = listTrailer.get(position);
            onItemClick.onListItemTrailerClicked(mt.getKey());
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            // Returning false leaves the event unconsumed when the row has no position. Returning
            // true below consumes it, so the framework does not also deliver a normal click.
            if (position == RecyclerView.NO_POSITION) return false;
            MovieTrailer mt = listTrailer.get(position);
            onItemClick.onListItemTrailerLongClicked(mt.getKey());
            return true;
        }
    }

    /**
     * Implemented by the host: the first method receives the key on a tap, the second on a long
     * press.
     */
    public interface OnItemClick {
        void onListItemTrailerClicked(String key);
        void onListItemTrailerLongClicked(String key);

    }
}
