/*
 * Immutable value object for one stored movie: the constructor sets every field once and getters
 * read them, under names that differ from the columns (title through getOriginalTitle, overview
 * through getSynopsis, rating through getRate).
 */
package com.prinorel.movie.model;

/**
 * A movie as a row of the movie table holds it: the id of the web API, its title, poster path,
 * overview, rating, release date, and the list (popular, top rated or favorite) it belongs to.
 */
public class Movie {
    private final int movieId;
    private final String title;
    private final String posterPath;
    private final String overview;
    /**
     * Kept as text, as the table's TEXT column holds it, so a value such as 7.5 reaches the views
     * unparsed.
     */
    private final String rating;
    private final String date;
    private final String type;

    public Movie(int movieId, String title, String posterPath, String overview,
                 String rating, String date, String type) {
        this.movieId = movieId;
        this.title = title;
        this.posterPath = posterPath;
        this.overview = overview;
        this.rating = rating;
        this.date = date;
        this.type = type;
    }

    public int getMovieId() {
        return movieId;
    }

    public String getOriginalTitle() {
        return title;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getSynopsis() {
        return overview;
    }

    public String getRate() {
        return rating;
    }

    public String getReleaseDate() {
        return date;
    }
}
