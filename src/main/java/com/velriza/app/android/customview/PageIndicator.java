/*
 * Contract for a widget that follows a ViewPager's page changes, can jump to a given page and
 * passes page events on to another listener.
 */
package com.velriza.app.android.customview;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

public interface PageIndicator extends OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(OnPageChangeListener listener);
}
