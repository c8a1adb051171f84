/*
 * Wraps the clip history payload: Items holds the entries and Total is kept as text.
 */
package com.velriza.app.android.models.api.clip.history;

import java.util.List;

public class ClipHistoryResponse {
    /**
     * Null, not empty, when the JSON has no Items key.
     */
    private List<ClipHistoryItem> Items;
    private String Total;

    public List<ClipHistoryItem> getItems() {
        return Items;
    }

    public void setItems(List<ClipHistoryItem> items) {
        Items = items;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        this.Total = total;
    }
}
