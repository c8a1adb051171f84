package com.velriza.app.android.models.ui;

/**
 * A banner drawn from the app's resources: image is a drawable id.
 */
public class BannerItem {
    private int image;
    private String title;

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
