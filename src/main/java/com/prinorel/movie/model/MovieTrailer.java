/*
 * Immutable trailer of a movie: the name shown in the trailer list and the key that identifies its
 * video, both set only by the constructor.
 */
package com.prinorel.movie.model;

public class MovieTrailer {
    private final String name;
    private final String key;

    public MovieTrailer(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
