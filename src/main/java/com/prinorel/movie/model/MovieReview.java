/*
 * Immutable review of a movie: the content shown in the review list and the URL of the full
 * review, both set only by the constructor.
 */
package com.prinorel.movie.model;

public class MovieReview {
    private final String url;
    private final String content;

    public MovieReview(String url, String content) {
        this.url = url;
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
