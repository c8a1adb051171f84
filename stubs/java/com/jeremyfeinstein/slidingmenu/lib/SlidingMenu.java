// Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu: a small
// menu that lies over the activity's content on its left or right side. attachToActivity moves
// the content into this view, so earlier views and container ids stay in the window. toggle()
// opens or closes the menu (there is no swipe gesture), and a touch beside the open menu closes it.
// onClosed is posted after the menu closes, as the real close animation ends after toggle().
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface OnClosedListener {
        void onClosed();
    }

    private int mode = LEFT;
    private int behindOffset;
    private View menu;
    private OnClosedListener onClosedListener;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // There is no swipe gesture, so no touch mode and nothing to enable: toggle() opens the menu.
    public void setTouchModeAbove(int touchMode) {
    }

    public void setSlidingEnabled(boolean enabled) {
    }

    // No shadow and no fade are drawn.
    public void setShadowDrawable(int resId) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            addView(child);
        }
        content.addView(this);
    }

    public void setMenu(int layoutResId) {
        menu = inflate(getContext(), layoutResId, null);
        menu.setClickable(true);
        menu.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                mode == LEFT ? Gravity.LEFT : Gravity.RIGHT);
        if (mode == LEFT) {
            params.rightMargin = behindOffset;
        } else {
            params.leftMargin = behindOffset;
        }
        addView(menu, params);
    }

    public View getMenu() {
        return menu;
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == VISIBLE;
    }

    public void toggle() {
        if (menu == null) {
            return;
        }
        if (isMenuShowing()) {
            menu.setVisibility(GONE);
            if (onClosedListener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onClosedListener.onClosed();
                    }
                });
            }
        } else {
            menu.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A touch on the strip that the open menu leaves uncovered closes the menu.
        float x = event.getX();
        return isMenuShowing() && event.getAction() == MotionEvent.ACTION_DOWN
                && (mode == LEFT ? x > getWidth() - behindOffset : x < behindOffset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isMenuShowing()) {
            toggle();
            return true;
        }
        return false;
    }
}
