/*
 * Carries one streaming log record as eight text fields, each filled through its own setter and
 * read back through its getter. Nothing is checked or defaulted, so a field that is never set
 * stays null.
 */
package com.velriza.app.android.models.movieplay;

/**
 * One streaming log record; RequestUtils sends each field as a request parameter of the same name.
 * contenttype is "0" for a start and "1" for an error, itemtype "1" movie, "2" clip, "3" channel.
 */
public class TrackStreaming {
    /**
     * Each setter stores the string exactly as given, with no trimming or validation, and each
     * getter returns that same value. The codes in the class comment for contenttype and itemtype
     * are expected but not enforced.
     */
    private String content;
    private String contenttype;
    private String itemid;
    private String model;
    private String os;
    private String msisdn;
    private String type;
    private String itemtype;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }
}
