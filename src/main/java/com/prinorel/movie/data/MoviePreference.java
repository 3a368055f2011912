/*
 * Reads and writes app settings in the default SharedPreferences: the chosen list type, the
 * notification switch, the last popular movie id and a launch counter. Keys and defaults come from
 * string and bool resources, so every method needs a Context.
 */
package com.prinorel.movie.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prinorel.movie.R;

public class MoviePreference {
    public static String getPreferSortOrder(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns the popular value when no order has been stored yet.
        return sharedPreferences.getString(
                context.getString(R.string.short_order_key),
                context.getString(R.string.popular_label_value));
    }

    public static boolean isFavorite(Context context) {
        String fav = context.getString(R.string.favorite_label_value);
        String orderBy = getPreferSortOrder(context);
        // True only when the stored order string equals the favourite resource value exactly.
        return orderBy.equals(fav);
    }

    public static boolean isEnableNotification(Context context) {
        String notifKey = context.getResources().getString(R.string.enable_notif_key);
        boolean defaultValue = context.getResources().getBoolean(R.bool.default_value_notification);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(notifKey, defaultValue);
    }

    public static int getLastPopularMovie(Context context) {
        String lastPopularMovieKey = context.getResources().getString(R.string.last_popular_movie_key);
        // Returns 0 when no movie id has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(lastPopularMovieKey, 0);
    }

    public static void savePopularMovie(Context context, int movieId) {
        String lastPopularMovieKey = context.getResources().getString(R.string.last_popular_movie_key);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(lastPopularMovieKey, movieId);
        editor.apply();
    }

    public static int getLaunchTime(Context context) {
        String launchKey = context.getResources().getString(R.string.launch_time_key);

        // Defaults to 1, so the first launch reads 1 before any increment.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(launchKey, 1);
    }

    public static void incrementLaunchTime(Context context) {
        int launchTime = getLaunchTime(context);
        String launchKey = context.getResources().getString(R.string.launch_time_key);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sp.edit();
        // The pre-increment stores the read value plus one, for example 1 becomes 2 on the first
        // call. apply updates the in-memory value at once and writes it to disk in the background.
        editor.putInt(launchKey, ++launchTime);
        editor.apply();
    }
}
