/*
 * Turns JSON responses from the movie web API into app objects: review and trailer lists, and
 * ContentValues rows ready for the movie provider. Each method expects a top-level "results" array
 * and returns null for null input. A JSONException escapes when the text or any required key is
 * missing, so one bad entry fails the whole parse.
 */
package com.prinorel.movie.utilities;

import android.content.ContentValues;

import com.prinorel.movie.model.MovieReview;
import com.prinorel.movie.model.MovieTrailer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoviedbJsonUtils {

    public static List<MovieReview> getReviewFromJSON(String data) throws JSONException {
        List<MovieReview> listReview;
        if (data == null){
            listReview = null;
        }else {
            listReview = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(data);
            // An empty array yields an empty list, unlike the null returned for null input.
            JSONArray resultsArray = jsonObject.getJSONArray("results");
            for (int i =0 ; i < resultsArray.length(); i++){
                JSONObject obj = resultsArray.getJSONObject(i);

                String url = obj.getString("url");
                String content = obj.getString("content");

                MovieReview mr = new MovieReview(url, content);

                listReview.add(mr);
            }
        }
        return listReview;
    }

    public static List<MovieTrailer> getTrailerFromJSON(String data) throws JSONException {
        List<MovieTrailer> listTrailer;

        if (data == null){
            listTrailer = null;
        }else {
            listTrailer = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(data);
            JSONArray resultsArray = jsonObject.getJSONArray("results");
            for (int i = 0; i < resultsArray.length(); i++){
                JSONObject obj = resultsArray.getJSONObject(i);
                String name = obj.getString("name");
                String key = obj.getString("key");

                MovieTrailer mt = new MovieTrailer(name, key);

                listTrailer.add(mt);
            }
        }

        return listTrailer;
    }

    public static ContentValues[] getMovieFromJSON(
            String data,
            String order) throws JSONException {

        // using content values
        ContentValues[] contentValues;

        if (data == null){
            contentValues = null;
        }else {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray resultsArray = jsonObject.getJSONArray("results");
            // Sized to the results array, so an empty "results" gives a zero-length array, which
            // FetchMovie treats like null and skips.
            contentValues = new ContentValues[resultsArray.length()];

            for (int i =0; i< contentValues.length; i++){
                JSONObject obj = resultsArray.getJSONObject(i);
                int id = obj.getInt("id");
                String originalTitle = obj.getString("original_title");
                String posterPath = obj.getString("poster_path");
                String synopsis = obj.getString("overview");
                // getString also converts numbers, so a vote_average of 7.5 is stored as the text
                // "7.5".
                String rate = obj.getString("vote_average");
                String releaseDate = obj.getString("release_date");

                ContentValues cv = new ContentValues();
                // The keys are the provider's column names; FetchMovie reads "movie_id" back to
                // track the first popular movie.
                cv.put("movie_id", id);
                cv.put("title", originalTitle);
                cv.put("path", posterPath);
                cv.put("overview", synopsis);
                cv.put("rating", rate);
                cv.put("date", releaseDate);
                // The sort order tags each row, so popular and top-rated rows can be told apart in
                // the shared table.
                cv.put("type", order);

                contentValues[i] = cv;
            }
        }

        return contentValues;
    }
}
