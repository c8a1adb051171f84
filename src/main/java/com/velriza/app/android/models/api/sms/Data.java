package com.velriza.app.android.models.api.sms;

/**
 * One package that can be bought by SMS. As in Smsvo, the JSON keys are the field names: ID,
 * ItemName, Days and Price, all text; Price is parsed as a number for display.
 */
public class Data {
    private String ID;
    private String ItemName;
    private String Days;
    private String Price;

    public String getId() {
        return ID;
    }

    public String getItemName() {
        return ItemName;
    }

    public String getDays() {
        return Days;
    }

    public String getPrice() {
        return Price;
    }
}
