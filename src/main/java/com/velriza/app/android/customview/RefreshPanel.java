/*
 * Centered reload panel that switches between a tap-to-reload label and a spinner. Every
 * constructor calls initView, which builds a white label with a refresh icon above its text and a
 * hidden progress bar. Both are centered in the panel and given fixed ids, and showProgressbar
 * then sets which one is visible.
 */
package com.velriza.app.android.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriza.app.android.R;

public class RefreshPanel extends RelativeLayout {

    private TextView tv;
    private ProgressBar pb;

    public RefreshPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public RefreshPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshPanel(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        tv = new TextView(context);
        pb = new ProgressBar(context);

        LayoutParams tvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The icon sits in the top slot of the compound drawables, so it appears above the text.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.ic_refresh_white_24dp), null, null);
        tv.setText(context.getString(R.string.press_to_reload));
        tv.setTextColor(Color.WHITE);
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        LayoutParams pbParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The spinner starts hidden so that the reload prompt shows first.
        pb.setVisibility(GONE);

        // Fixed ids let other code find the label and spinner with findViewById.
        tv.setId(R.id.tv_refresh);
        pb.setId(R.id.pb_refresh);

        addView(tv, tvParams);
        addView(pb, pbParams);
    }

    /**
     * After any call exactly one child is visible: true shows only the spinner, false only the
     * label.
     */
    public void showProgressbar(boolean show) {
        if (show) {
            tv.setVisibility(GONE);
            pb.setVisibility(VISIBLE);
        } else {
            tv.setVisibility(VISIBLE);
            pb.setVisibility(GONE);
        }
    }
}
