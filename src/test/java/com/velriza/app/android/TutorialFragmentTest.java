/*
 * Follows a first start of MainActivity: the tutorial pager hides the action bar and shows one
 * slide per tutorial_drawable entry. The skip button on the last slide sets the tutorial flag and
 * shows MainHomeFragment with the action bar. Choosing home from the menu keeps that same
 * fragment, and a later start opens home directly.
 */
package com.velriza.app.android;

import static com.velriza.app.android.AppHarness.idle;
import static com.velriza.app.android.AppHarness.menu;
import static com.velriza.app.android.AppHarness.shown;
import static com.velriza.app.android.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.velriza.app.android.fragments.home.MainHomeFragment;
import com.velriza.app.android.fragments.tutorial.TutorialFragment;
import com.velriza.app.android.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialFragmentTest {

    @Test
    public void firstStartShowsSlidesAndSkipGoesHomeForGood() throws Exception {
        AppHarness.server();
        MainActivity main = AppHarness.start();
        assertEquals(TutorialFragment.class, shown(main).getClass());
        assertEquals(View.GONE, main.findViewById(R.id.action_bar).getVisibility());
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        FragmentPagerAdapter slides = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(main.getResources().obtainTypedArray(R.array.tutorial_drawable).length(), slides.getCount());
        // Jumping to the last slide and idling lets the pager create that page, so getView() below
        // is not null.
        pager.setCurrentItem(slides.getCount() - 1);
        idle();
        View slide = slides.getItem(slides.getCount() - 1).getView();
        assertNotNull(((ImageView) slide.findViewById(R.id.iv)).getDrawable());

        // The flag is false before skip and true after, and because it persists, the start at the
        // end goes straight to home.
        assertFalse(Utilities.isTutorial(main));
        slide.findViewById(R.id.tv_skip).performClick();
        idle();
        assertTrue(Utilities.isTutorial(main));
        final Fragment home = shown(main);
        assertEquals(MainHomeFragment.class, home.getClass());
        assertEquals(View.VISIBLE, main.findViewById(R.id.action_bar).getVisibility());
        // The ribbon title appears only once the home screen's content has loaded.
        waitFor(() -> main.findViewById(R.id.tv_ribbon_title) != null);

        // Home from the menu keeps the home screen the skip button showed
        menu(main, 4);
        assertSame(home, shown(main));

        assertEquals(MainHomeFragment.class, shown(AppHarness.start()).getClass());
    }
}
