package com.velriza.app.android;

import static com.velriza.app.android.AppHarness.shown;
import static com.velriza.app.android.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.velriza.app.android.fragments.home.MainHomeFragment;
import com.velriza.app.android.fragments.tutorial.TutorialFragment;
import com.velriza.app.android.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialFragmentTest {

    static MainActivity start() throws Exception {
        AppHarness.splash();
        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void firstStartShowsSlidesAndSkipGoesHomeForGood() throws Exception {
        AppHarness.server();
        MainActivity main = start();
        assertEquals(TutorialFragment.class, shown(main).getClass());
        assertEquals(View.GONE, main.findViewById(R.id.action_bar).getVisibility());
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        FragmentPagerAdapter slides = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(main.getResources().obtainTypedArray(R.array.tutorial_drawable).length(), slides.getCount());
        pager.setCurrentItem(slides.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View slide = slides.getItem(slides.getCount() - 1).getView();
        assertNotNull(((ImageView) slide.findViewById(R.id.iv)).getDrawable());

        assertFalse(Utilities.isTutorial(main));
        slide.findViewById(R.id.tv_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Utilities.isTutorial(main));
        final Fragment home = shown(main);
        assertEquals(MainHomeFragment.class, home.getClass());
        assertEquals(View.VISIBLE, main.findViewById(R.id.action_bar).getVisibility());
        waitFor(() -> main.findViewById(R.id.tv_ribbon_title) != null);

        // D-6: Home from the menu keeps the home screen the skip button showed
        main.findViewById(R.id.iv_menu).performClick();
        ListView menu = (ListView) main.findViewById(R.id.lv_slide_menu);
        menu.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home, shown(main));

        assertEquals(MainHomeFragment.class, shown(start()).getClass());
    }
}
