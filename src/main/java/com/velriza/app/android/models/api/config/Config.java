/*
 * Holds configuration values (a version name, a numeric status and several link strings) behind
 * plain getters and setters that neither validate nor convert them.
 */
package com.velriza.app.android.models.api.config;

public class Config {
    private String versionName;
    private String Link;
    /**
     * A primitive int, so a fresh instance reports 0 until it is set; there is no null state to
     * mark an unknown status.
     */
    private int Status;
    private String LogLink;
    private String AdverLink;
    private String WapLink;

    public String getWapLink() {
        return WapLink;
    }

    public void setWapLink(String wapLink) {
        this.WapLink = wapLink;
    }

    public String getAdverLink() {
        return AdverLink;
    }

    public void setAdverLink(String adverLink) {
        this.AdverLink = adverLink;
    }

    public String getLogLink() {
        return LogLink;
    }

    public void setLogLink(String logLink) {
        this.LogLink = logLink;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        this.Link = link;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
