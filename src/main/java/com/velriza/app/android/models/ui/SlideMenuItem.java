package com.velriza.app.android.models.ui;

/**
 * One row of the left menu; a divider row has no title and no icon.
 */
public class SlideMenuItem {
    private String title;
    private int icon;
    private boolean divider;
    private int position;

    public SlideMenuItem(String title, int icon, boolean divider) {
        this.title = title;
        this.icon = icon;
        this.divider = divider;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isDivider() {
        return divider;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
