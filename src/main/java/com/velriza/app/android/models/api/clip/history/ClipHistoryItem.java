/*
 * Represents one clip history entry as Gson maps it from JSON. It pairs a video's numeric ID and
 * text details with the categories the video belongs to, held as an array of this package's
 * Category records.
 */
package com.velriza.app.android.models.api.clip.history;

public class ClipHistoryItem {
    /**
     * Being an int, this stays 0 when the key is missing or null, so 0 cannot be told apart from
     * an absent ID.
     */
    private int VideoID;
    /**
     * The field shares its type's name, yet Category[] in the declarations below still means the
     * type, because Java looks up types and variables separately.
     */
    private Category Category[];
    private String Poster;
    private String KnownAs;
    private String Visit;
    private String VideoName;

    public int getVideoID() {
        return VideoID;
    }

    public void setVideoID(int videoID) {
        this.VideoID = videoID;
    }

    public Category[] getCategory() {
        return Category;
    }

    public void setCategory(Category[] category) {
        this.Category = category;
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

    public String getVisit() {
        return Visit;
    }

    public void setVisit(String visit) {
        this.Visit = visit;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        this.VideoName = videoName;
    }
}
