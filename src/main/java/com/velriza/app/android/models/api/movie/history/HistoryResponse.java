/*
 * Wraps watch-history results: a Total count kept as a String, and the list of MovieHistoryItem
 * entries.
 */
package com.velriza.app.android.models.api.movie.history;

import java.util.List;

public class HistoryResponse {
    private String Total;
    private List<MovieHistoryItem> Items;

    /**
     * Returns the stored list itself, or null when it was never set.
     */
    public List<MovieHistoryItem> getItems() {
        return Items;
    }

    public void setItems(List<MovieHistoryItem> items) {
        this.Items = items;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        this.Total = total;
    }
}
