/*
 * Turns each row of a caller-supplied movie Cursor into a Movie and binds it to a data-bound
 * item_list row in a RecyclerView. swapData replaces the cursor and redraws every row. A null
 * cursor counts as empty, so rows are bound only once a cursor exists. Binding and clicks share
 * the cursor's position, so each one moves it to its own row before reading. Taps go to the
 * MovieAdapterOnClickHandler with a long read from the tapped row.
 */
package com.prinorel.movie.adapter;

import android.content.Context;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorel.movie.BR;
import com.prinorel.movie.MainActivity;
import com.prinorel.movie.R;
import com.prinorel.movie.model.Movie;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {
    private final LayoutInflater mInflater;
    /**
     * Columns are read with the MainActivity index constants, so the cursor's projection must use
     * the same column order.
     */
    private Cursor movieListCursor;
    private final MovieAdapterOnClickHandler mClickHandler;

    public interface MovieAdapterOnClickHandler {
         void onListItemClick(long id);
    }

    /**
     * The previous cursor is just dropped here, so closing it stays with the caller; passing null
     * empties the list.
     */
    public void swapData(Cursor list) {
        movieListCursor = list;
        notifyDataSetChanged();
    }

    public MovieAdapter(Context context, MovieAdapterOnClickHandler clickHandler) {
        mInflater = LayoutInflater.from(context);
        mClickHandler = clickHandler;
    }


    @Override
    public MovieAdapter.MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_list, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieAdapter.MovieViewHolder holder, int position) {
        // Repositions the shared cursor before reading, because a click may have left it on
        // another row.
        movieListCursor.moveToPosition(position);
        int movieId = movieListCursor.getInt(MainActivity.INDEX_MOVIE_ID);
        String title = movieListCursor.getString(MainActivity.INDEX_TITLE);
        String posterPath = movieListCursor.getString(MainActivity.INDEX_POSTER_PATH);
        String overview = movieListCursor.getString(MainActivity.INDEX_OVERVIEW);
        String rating = movieListCursor.getString(MainActivity.INDEX_RATING);
        String date = movieListCursor.getString(MainActivity.INDEX_RELEASE_DATE);
        String type = movieListCursor.getString(MainActivity.INDEX_TYPE);

        Movie m = new Movie(movieId, title, posterPath, overview,
                rating, date, type);

        // binding variable id of the movie item
        holder.getBinding().setVariable(BR.movie, m);
        // Applies the new Movie at once, so the row is measured with its content rather than on a
        // later frame.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return movieListCursor == null ? 0 : movieListCursor.getCount();
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ViewDataBinding binding;

        public MovieViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            itemView.setOnClickListener(this);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A row that is being removed or is not yet laid out reports NO_POSITION, and moving
            // the cursor to -1 would leave it before the first row.
            if (position == RecyclerView.NO_POSITION) return;
            movieListCursor.moveToPosition(position);
            mClickHandler.onListItemClick(movieListCursor.getLong(MainActivity.INDEX_ID));
        }
    }
}
