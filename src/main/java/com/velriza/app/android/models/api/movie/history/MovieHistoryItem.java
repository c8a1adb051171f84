/*
 * Describes one watch-history entry, pairing a numeric MovieID with names, image paths and an
 * array of history Category records; Episode and Sequence are Strings here, unlike the int fields
 * of Season.
 */
package com.velriza.app.android.models.api.movie.history;

public class MovieHistoryItem {
    private String Episode;
    /**
     * The field shares its name with its type: Java resolves Category as the type in this
     * declaration and as this field in expressions such as the getter's return.
     */
    private Category[] Category;
    /**
     * A primitive, so it reads 0 when never set rather than null.
     */
    private int MovieID;
    private String Backdrop;
    private String Poster;
    private String KnownAs;
    private String Sequence;
    private String MovieName;

    public String getEpisode() {
        return Episode;
    }

    public void setEpisode(String episode) {
        this.Episode = episode;
    }

    public Category[] getCategory() {
        return Category;
    }

    public void setCategory(Category[] category) {
        this.Category = category;
    }

    public int getMovieID() {
        return MovieID;
    }

    public void setMovieID(int movieID) {
        this.MovieID = movieID;
    }

    public String getBackdrop() {
        return Backdrop;
    }

    public void setBackdrop(String backdrop) {
        this.Backdrop = backdrop;
    }

    public String getPoster() {
        return Poster;
    }

    public void setPoster(String poster) {
        this.Poster = poster;
    }

    public String getKnownAs() {
        return KnownAs;
    }

    public void setKnownAs(String knownAs) {
        this.KnownAs = knownAs;
    }

    public String getSequence() {
        return Sequence;
    }

    public void setSequence(String sequence) {
        this.Sequence = sequence;
    }

    public String getMovieName() {
        return MovieName;
    }

    public void setMovieName(String movieName) {
        this.MovieName = movieName;
    }
}
