/*
 * Holds a Total count, a TongDai string and a list of Data records as a plain bean with no checks.
 */
package com.velriza.app.android.models.api.sms;

import java.util.List;

public class Smsvo {
    private int Total;
    private String TongDai;
    /**
     * Package-private, so same-package code can read it without getData.
     */
    List<Data> Data;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        this.Total = total;
    }

    public String getTongDai() {
        return TongDai;
    }

    public void setTongDai(String TongDai) {
        this.TongDai = TongDai;
    }

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> data) {
        this.Data = data;
    }
}
